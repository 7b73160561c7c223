/*
 * Writes a 30×20 green PNG into the cache directory and initialises Universal Image Loader's
 * singleton with ImageConfig's configuration. It then loads the file by URI with ImageConfig's
 * options and checks that the decoded bitmap keeps its size. The load completes asynchronously, so
 * the test polls until the listener fires or ten seconds pass.
 */
package com.brivito.dsbframework.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.dsbframework.R;
import com.brivito.micalendario.AppTestBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/** The framework's image loader set-up loads a picture. */
public class ImageConfigTest extends AppTestBase {

	@Test
	public void configurationLoadsAPicture() throws Exception {
		Bitmap picture = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.GREEN);
		File file = new File(DSBApplication.getContext().getCacheDir(), "foto.png");
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		// config is kept statically; build it for this test's application
		ImageConfig.config = null;
		ImageLoader loader = ImageLoader.getInstance();
		loader.init(ImageConfig.config(DSBApplication.getContext()));
		// A one-element array lets the anonymous listener hand the bitmap back to the test.
		final Bitmap[] loaded = new Bitmap[1];
		try {
			loader.loadImage("file://" + file.getPath(), ImageConfig.options(R.drawable.next),
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
							loaded[0] = bitmap;
						}
					});
			// Each pass runs idle(), which runs the tasks queued on the main looper, so a callback
			// posted there can reach the listener.
			long end = System.currentTimeMillis() + 10000;
			while (loaded[0] == null && System.currentTimeMillis() < end) {
				idle();
				Thread.sleep(10);
			}
		} finally {
			// destroy() shuts the singleton down so that a later test can init it again.
			loader.destroy();
		}
		assertNotNull(loaded[0]);
		assertEquals(30, loaded[0].getWidth());
		assertEquals(20, loaded[0].getHeight());
	}
}

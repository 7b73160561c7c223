/*
 * Round-trips bitmaps through FileUtilities. stringFoto turns a picture into Base64 text and
 * StringToFile writes it to a path. stringFile reads the same text back, fileBitmap decodes the
 * file, dimensionImagen scales the result and renameFile moves the file. Only sizes are checked,
 * not pixels.
 */
package com.brivito.dsbframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.micalendario.AppTestBase;

import org.junit.Test;

import java.io.File;

/** A picture to Base64, back to a file, read, resized and renamed. */
public class FileUtilitiesTest extends AppTestBase {

	@Test
	public void bitmapTravelsAsBase64ToAFileAndIsResizedAndRenamed() {
		Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		String base64 = FileUtilities.stringFoto(bitmap);
		assertFalse(base64.isEmpty());

		File dir = DSBApplication.getContext().getCacheDir();
		String path = new File(dir, "foto.jpg").getPath();
		FileUtilities.StringToFile(base64, path);
		// Equal text shows that writing and reading back are inverse for this picture.
		assertEquals(base64, FileUtilities.stringFile(path));

		Bitmap read = FileUtilities.fileBitmap(path);
		assertEquals(40, read.getWidth());
		assertEquals(20, read.getHeight());
		// Scales the 40×20 picture to exactly 10×5.
		Bitmap small = FileUtilities.dimensionImagen(read, 10, 5);
		assertEquals(10, small.getWidth());
		assertEquals(5, small.getHeight());

		String renamed = new File(dir, "firma.jpg").getPath();
		FileUtilities.renameFile(path, renamed);
		assertFalse(new File(path).exists());
		assertEquals(40, FileUtilities.fileBitmap(renamed).getWidth());
	}

	@Test
	public void secondPictureToTheSamePathReplacesTheFirst() {
		String path = new File(DSBApplication.getContext().getCacheDir(), "dos.jpg").getPath();
		FileUtilities.StringToFile(FileUtilities.stringFoto(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)), path);
		String second = FileUtilities.stringFoto(Bitmap.createBitmap(30, 10, Bitmap.Config.ARGB_8888));
		// A second write to the same path must replace the 64×48 picture; the width of 30 confirms
		// that the second picture is the one that decodes.
		FileUtilities.StringToFile(second, path);

		assertEquals(second, FileUtilities.stringFile(path));
		assertEquals(30, FileUtilities.fileBitmap(path).getWidth());
	}
}

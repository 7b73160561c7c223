/*
 * Builds settings for the Universal Image Loader library. One loader configuration is created on
 * the first call and kept in a public static field, so it keeps the context from that first call.
 * Display options are built fresh on each call and show a given placeholder resource.
 */
package com.brivito.dsbframework.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.OnScrollSmartOptions;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ImageConfig {

	public static ImageLoaderConfiguration config;

	public static ImageLoaderConfiguration config(Context context) {
		// Built only on the first call; later calls return the cached object and ignore their
		// context.
		if (config == null) {
			config = new ImageLoaderConfiguration.Builder(context)
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.memoryCacheSize(2097152) // 2 MiB
					.denyCacheImageMultipleSizesInMemory()
					.discCacheFileNameGenerator(new Md5FileNameGenerator())
					.imageDownloader(new ExtendedImageDownloader(context))
					.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		}

		return config;
	}

	public static DisplayImageOptions options(int idLoadingImage) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(idLoadingImage).showImageForEmptyUri(idLoadingImage).cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(0)).build();
		OnScrollSmartOptions smartOptions = new OnScrollSmartOptions(options);
		return smartOptions.getOptions();
	}
}

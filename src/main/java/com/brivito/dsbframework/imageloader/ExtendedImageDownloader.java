package com.brivito.dsbframework.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The framework's image downloader for Universal Image Loader: http(s), file, content, assets and
 * drawable URIs, as the library's base downloader reads them.
 */
public class ExtendedImageDownloader extends BaseImageDownloader {

	public ExtendedImageDownloader(Context context) {
		super(context);
	}
}

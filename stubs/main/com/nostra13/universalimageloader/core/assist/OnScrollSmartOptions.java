/*
 * Stand-in: OnScrollSmartOptions is in no served version of Universal Image Loader. This small
 * replacement holds the display options that ImageConfig wraps and hands them back.
 */
package com.nostra13.universalimageloader.core.assist;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class OnScrollSmartOptions {

	private final DisplayImageOptions options;

	public OnScrollSmartOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}

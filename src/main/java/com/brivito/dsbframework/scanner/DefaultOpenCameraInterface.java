package com.brivito.dsbframework.scanner;

import android.hardware.Camera;

/**
 * Expose the OpenCamera class only to callers in this package
 *
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {

	@Override
	public Camera open() {
		// Opens the camera that Camera.open() picks by default. It returns null if the device has
		// no such camera.
		return Camera.open();
	}

}

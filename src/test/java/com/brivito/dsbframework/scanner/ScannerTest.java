/*
 * Registers one back-facing camera with Robolectric's ShadowCamera and checks that
 * DefaultOpenCameraInterface opens a camera. It also checks that
 * DefaultExposureInterface.setExposure, called with true and then false, leaves the parameters
 * unchanged, compared by their flattened string.
 */
package com.brivito.dsbframework.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.hardware.Camera;

import com.brivito.micalendario.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowCamera;

/** The scanner's default camera opener and exposure setting. */
public class ScannerTest extends AppTestBase {

	@Test
	public void defaultInterfacesOpenTheBackCameraAndLeaveExposureAlone() {
		Camera.CameraInfo back = new Camera.CameraInfo();
		back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
		// Camera index 0 is given back-facing info so the opener has a back camera to find.
		ShadowCamera.addCameraInfo(0, back);

		Camera camera = new DefaultOpenCameraInterface().open();
		assertNotNull(camera);

		Camera.Parameters parameters = camera.getParameters();
		parameters.setExposureCompensation(1);
		String before = parameters.flatten();
		new DefaultExposureInterface().setExposure(parameters, true);
		new DefaultExposureInterface().setExposure(parameters, false);
		assertEquals(before, parameters.flatten());
		assertEquals(1, parameters.getExposureCompensation());
		// The camera is released so it is not held past the test.
		camera.release();
	}
}

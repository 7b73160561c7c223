package com.brivito.dsbframework.scanner;

import android.hardware.Camera;

/**
 * Interfaz para abrir la cámara
 *
 */
public interface OpenCameraInterface {
	
	/**
	 * Returns the opened Camera, or null if none could be opened.
	 */
	public Camera open();

}

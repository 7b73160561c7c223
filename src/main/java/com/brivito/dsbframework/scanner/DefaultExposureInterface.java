package com.brivito.dsbframework.scanner;

import android.hardware.Camera;

/**
 * Default implementation that leaves the exposure as it is.
 */
public final class DefaultExposureInterface implements ExposureInterface {

  // No modifica la exposición de la cámara
  @Override
  public void setExposure(Camera.Parameters parameters, boolean exposure) {
  }

}

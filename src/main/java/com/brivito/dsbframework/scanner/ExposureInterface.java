package com.brivito.dsbframework.scanner;

import android.hardware.Camera;

/**
 * A wrapper for autoexposure setting.
 */
public interface ExposureInterface {

  /**
   * exposure is the requested on/off state. Implementations change parameters in place.
   */
  void setExposure(Camera.Parameters parameters, boolean exposure);

}

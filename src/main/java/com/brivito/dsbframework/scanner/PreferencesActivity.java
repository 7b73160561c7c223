/*
 * Holds the scanner's default settings as static fields instead of stored preferences; despite its
 * name it is not an Activity and has no methods, only these values.
 */
package com.brivito.dsbframework.scanner;

/**
 * Valores prédeterminados para las distintas configuraciones del scanner
 *
 */
public final class PreferencesActivity {

  public static final boolean  KEY_AUTO_FOCUS               = true;
  public static final boolean  KEY_DISABLE_CONTINUOUS_FOCUS = true;
  public static final boolean  KEY_COPY_TO_CLIPBOARD        = true;
  /**
   * The only non-final field, so code may change it at runtime, and the change is seen by every
   * reader in the process.
   */
  public static boolean        KEY_FRONT_LIGHT               = false;
  public static final boolean  KEY_BULK_MODE                = false;
  public static final boolean  KEY_REMEMBER_DUPLICATES      = false;
  public static final boolean  KEY_SUPPLEMENTAL             = true;

  public static final boolean  KEY_DECODE_1D               = true;
  public static final boolean  KEY_DECODE_QR               = true;
  public static final boolean  KEY_DECODE_DATA_MATRIX      = true;
  public static final boolean  KEY_PLAY_BEEP               = true;
  public static final boolean  KEY_VIBRATE                 = false;
  public static final String   KEY_CUSTOM_PRODUCT_SEARCH   = "Custom search URL";

  public static final String KEY_HELP_VERSION_SHOWN = "preferences_help_version_shown"; // Valor asociado al PrefKey

}

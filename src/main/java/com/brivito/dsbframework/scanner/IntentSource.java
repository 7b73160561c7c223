/*
 * Package-private enum of four constants, NONE among them, naming an intent's source.
 */
package com.brivito.dsbframework.scanner;

enum IntentSource {

  NATIVE_APP_INTENT, PRODUCT_SEARCH_LINK, ZXING_LINK, NONE

}

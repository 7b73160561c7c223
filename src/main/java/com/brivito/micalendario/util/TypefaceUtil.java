/*
 * Loads the Abel Regular font from the app's assets for screen text.
 */
package com.brivito.micalendario.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceUtil {
	
	public Typeface getTypefaceAbel_Regular (AssetManager htc_android) {
		
		return Typeface.createFromAsset(htc_android, "typeface/Abel_Regular.ttf");
	}
	
}

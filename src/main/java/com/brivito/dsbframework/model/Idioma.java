/*
 * Map of text ids to values, with a static slot holding the active map.
 */
package com.brivito.dsbframework.model;

import java.util.Hashtable;

public class Idioma extends Hashtable<String, String> {

	/**
	 * Stays null until setIdioma is called, and isNull reports that.
	 */
	public static Hashtable<String, String> idioma;

	public static void setIdioma(Idioma _idioma) {
		Idioma.idioma = _idioma;
	}

	public static boolean isNull() {
		return Idioma.idioma == null;
	}
	
}

/*
 * Holds the table names shared by the beans and CalendarioEntityFactory, plus the database name,
 * folder and version.
 */
package com.brivito.micalendario.persistencia;

import android.os.Environment;

public class CalendarioConstants {

	public static final String CALENDARIO_TABLE_NAME = "CALENDARIO";
	public static final String SINTOMAS_TABLE_NAME = "SINTOMAS";
	public static final String ESTADOS_TABLE_NAME = "ESTADOS";
	public static final String FLUJOS_TABLE_NAME = "FLUJOS";
	public static final String PARAMS_TABLE_NAME = "PARAMS";

	public static String DATABASE_NAME = "MICALENDARIO";
	/**
	 * Read once at class load from external storage.
	 */
	public static String DATABASE_PATH = Environment
			.getExternalStorageDirectory().toString();
	public static int DATABASE_VERSION = 8;

}

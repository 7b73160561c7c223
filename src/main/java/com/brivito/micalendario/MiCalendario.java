/*
 * Application subclass that publishes its Context statically and opens the app database when the
 * process starts.
 */
package com.brivito.micalendario;

import android.content.Context;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.micalendario.persistencia.CalendarioDatabaseAdapter;

import java.io.File;

public class MiCalendario extends DSBApplication {

	private static Context context;

	public void onCreate(){
		super.onCreate();

		MiCalendario.context = getApplicationContext();
		
		// The path is DATABASE_PATH/com.brivito.micalendario/DATABASE_NAME. The persistencia
		// constants are fully qualified because this package has its own CalendarioConstants.
		CalendarioDatabaseAdapter.open(context, com.brivito.micalendario.persistencia.CalendarioConstants.DATABASE_PATH+File.separator+"com.brivito.micalendario"+File.separator+com.brivito.micalendario.persistencia.CalendarioConstants.DATABASE_NAME, com.brivito.micalendario.persistencia.CalendarioConstants.DATABASE_VERSION);

	}
	
	/**
	 * Returns null until onCreate has run.
	 */
	public static Context getContext() {
		return context;
	}
	
}

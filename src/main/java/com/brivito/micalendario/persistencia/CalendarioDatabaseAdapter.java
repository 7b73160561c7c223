/*
 * Opens and closes the app's SQLite database through DatabaseAdapter, supplying a
 * CalendarioDatabaseHelper built from the given context, name and version.
 */
package com.brivito.micalendario.persistencia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivito.dsbframework.controller.persistence.DatabaseAdapter;

public class CalendarioDatabaseAdapter extends DatabaseAdapter {
	public static SQLiteDatabase open(Context context, String databaseName,
			int databaseVersion) {
		return DatabaseAdapter.open(new CalendarioDatabaseHelper(context,
				databaseName, databaseVersion));
	}

	public static void close() {
		DatabaseAdapter.close();
	}
}

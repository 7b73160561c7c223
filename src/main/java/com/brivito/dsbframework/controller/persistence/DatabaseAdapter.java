package com.brivito.dsbframework.controller.persistence;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the application's one database through its helper and keeps it for DSBApplication.getDB.
 */
public class DatabaseAdapter {

	private static SQLiteOpenHelper helper;
	private static SQLiteDatabase db;

	public static SQLiteDatabase open(SQLiteOpenHelper databaseHelper) {
		close();
		helper = databaseHelper;
		db = helper.getWritableDatabase();
		return db;
	}

	public static void close() {
		if (helper != null) {
			helper.close();
		}
		helper = null;
		db = null;
	}

	public static SQLiteDatabase getDB() {
		return db;
	}
}

/*
 * Resets and rebuilds local data. eraseCurrentData drops every table whose name matches TBL_% and
 * zeroes autoincrement counters. executeSincronizacion runs a list of SQL statements in one
 * transaction, so they all apply or none do.
 */
package com.brivito.dsbframework.model.DB;

import android.database.Cursor;

import com.brivito.dsbframework.model.Sincronizacion;

import java.util.ArrayList;

public class SincronizacionDB extends BeanDB {

	public static void eraseCurrentData() {
		ArrayList<String> dropList = new ArrayList<String>();
		// Names are collected and the cursor is closed before any table is dropped.
		Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name LIKE 'TBL_%' ", null);
		
		c.moveToFirst();
		
		if (!c.isAfterLast()) {
			do {
				dropList.add("DROP TABLE IF EXISTS " + c.getString(0) + ";");
			
			} while (c.moveToNext());
		}
		
		// cerrar cursor
		c.close();
		
		db.beginTransaction();
		
		for (String drop : dropList) {
			db.execSQL(drop);
		}
		
		try {
			// sqlite_sequence exists only after some AUTOINCREMENT table has been created, so the
			// error for a missing table is ignored.
			db.execSQL("UPDATE sqlite_sequence SET seq=0;");
		} catch (Exception e) {
			
		}
		
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
	public static void executeSincronizacion(Sincronizacion sincronizacion) {
		db.beginTransaction();
		try {
			// A failing statement throws before setTransactionSuccessful, so endTransaction rolls
			// back every earlier statement in the list.
			for (String query : sincronizacion) {
				db.execSQL(query);
			}
			
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		
	}
	
}

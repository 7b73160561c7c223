/*
 * Base for table helpers, sharing one database handle that is fetched from the application when
 * this class is first initialized.
 */
package com.brivito.dsbframework.model.DB;

import android.database.sqlite.SQLiteDatabase;

import com.brivito.dsbframework.DSBApplication;

public abstract class BeanDB {

	protected static SQLiteDatabase db;
	
	static {
		db = DSBApplication.getDB();
	}
	
}

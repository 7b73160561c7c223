/*
 * Stores and reads the server URL setting in a one-column table. Saving appends a row, deleting
 * removes every row, and reading returns the first row as a Parameter, or null when the table is
 * empty.
 */
package com.brivito.dsbframework.model.DB;

import android.content.ContentValues;
import android.database.Cursor;

import com.brivito.dsbframework.model.Parameter;

public class ParameterDB extends BeanDB {
	public final static String NOMBRE_TABLA = "TBL_PARAMETER";

	public final static String COLUMN_URL_SERVER = "URL_SERVER";

	protected static void saveParameter(Parameter model) {
		ContentValues cv = new ContentValues();

		cv.put(COLUMN_URL_SERVER, model.rutaServer);

		// Appends a row and replaces nothing, so deleteParameter must run first to keep a single
		// stored value.
		db.insert(NOMBRE_TABLA, null, cv);
	}
	
	public static void deleteParameter() {
		db.delete(NOMBRE_TABLA, null, null);
	}
	
	public static Parameter getParameter() throws Exception {
		// With LIMIT 1 and no ORDER BY, SQLite decides which row comes back when there are
		// several.
		Cursor itemsCursor = db.rawQuery( "SELECT " + COLUMN_URL_SERVER + " FROM " + NOMBRE_TABLA + " LIMIT 1", null);
		Parameter item = null;
		if (itemsCursor != null && itemsCursor.moveToFirst()) {
			item = new Parameter();
			item.rutaServer = itemsCursor.getString(itemsCursor.getColumnIndex(COLUMN_URL_SERVER));
		}
		itemsCursor.close();
		
		return item;
	}
	
}

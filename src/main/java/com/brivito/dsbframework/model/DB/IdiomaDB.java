/*
 * Reads and writes the id-to-value string table behind an Idioma map. Loading builds a new map
 * from every row, or returns null when the table has no rows. Saving inserts each map entry inside
 * one transaction.
 */
package com.brivito.dsbframework.model.DB;

import android.content.ContentValues;
import android.database.Cursor;

import com.brivito.dsbframework.model.Idioma;

public class IdiomaDB extends BeanDB {

	public final static String NOMBRE_TABLA = "AND_IDIOMA";
	public final static String NOMBRE_CAMPO_ID = "id";
	public final static String NOMBRE_CAMPO_VALUE = "value";

	public static Idioma getIdioma() {
		Idioma idioma = new Idioma();
		Cursor c = db.rawQuery("SELECT " + NOMBRE_CAMPO_ID + ", " + NOMBRE_CAMPO_VALUE + " FROM " + NOMBRE_TABLA, null);
		int posicionNumero = c.getColumnIndex(NOMBRE_CAMPO_ID);
		int posicionNombre = c.getColumnIndex(NOMBRE_CAMPO_VALUE);
		String id, value;
		
		idioma.clear();
		
		if (c.moveToFirst()) {
        	do {
        		id = c.getString(posicionNumero);
        		value = c.getString(posicionNombre);
        		idioma.put(id, value);
        	} while (c.moveToNext());
        } else {
        	// An empty table gives null rather than an empty map.
        	idioma = null;
        }
        
        c.close();
        
        return idioma;
	}

	public static void saveIdioma(Idioma idioma) {
		ContentValues cv = new ContentValues();
				
		db.beginTransaction();
		
		// One ContentValues is reused, and each pass overwrites both columns before inserting.
		// Existing rows are kept, so saving the same key twice adds it again unless the schema
		// rejects duplicates.
		for (String key : idioma.keySet()) {
			cv.put(NOMBRE_CAMPO_ID, key);
			cv.put(NOMBRE_CAMPO_VALUE, idioma.get(key));
			db.insert(NOMBRE_TABLA, null, cv);
		}
		
		// Without this call, endTransaction would roll back every insert.
		db.setTransactionSuccessful();
		db.endTransaction();
	}
	
}

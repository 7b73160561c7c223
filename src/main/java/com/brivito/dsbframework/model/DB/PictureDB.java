/*
 * Keeps images as PNG blobs in a table. saveImage compresses the bean's bitmap and inserts it.
 * getPendingImage returns one stored row with its id and raw bytes. deleteImage removes a row by
 * that id.
 */
package com.brivito.dsbframework.model.DB;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.brivito.dsbframework.model.PictureBean;

import java.io.ByteArrayOutputStream;

public class PictureDB extends BeanDB {
	private static final String TABLE_IMAGE = "TBL_OS_IMAGE";

	private static final String COLUMN_ID = "ID_IMAGE";
	private static final String COLUMN_IMAGE = "IMAGEN";


	protected static void saveImage(PictureBean model) {

		Bitmap bmp;
		ByteArrayOutputStream stream;

		ContentValues cv = new ContentValues();

		bmp = model.getImageBitmap();

		stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored; a null bitmap throws here.
		bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();

		cv.put(COLUMN_IMAGE, byteArray);

		db.insert(TABLE_IMAGE, null, cv);
	}

	public static void deleteImage(long idItem) {
		// Deletes rows whose ID_IMAGE equals idItem; an id with no matching row deletes nothing.
		db.delete(TABLE_IMAGE, COLUMN_ID + " = " + idItem, null);
	}

	public static PictureBean getPendingImage() throws Exception {
		// With no ORDER BY, SQLite picks which row is returned; an empty table gives null.
		Cursor itemsCursor = db.rawQuery("SELECT " + COLUMN_ID + ", "
				+ COLUMN_IMAGE + " "
				+ " FROM " + TABLE_IMAGE + " LIMIT 1", null);
		PictureBean item = null;

		if (itemsCursor != null && itemsCursor.moveToFirst()) {
			item = new PictureBean();
			item.setId(itemsCursor.getLong(itemsCursor
					.getColumnIndex(COLUMN_ID)));
			item.setImage(itemsCursor.getBlob(itemsCursor
					.getColumnIndex(COLUMN_IMAGE)));
		}

		itemsCursor.close();
		return item;
	}
}

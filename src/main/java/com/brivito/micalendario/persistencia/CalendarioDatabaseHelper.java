/*
 * Creates the schema when the database is first created. An upgrade drops every table and
 * recreates it, so stored rows do not survive a version change. Five entity tables come from the
 * statements of their tableHelper, and the IdiomaDB label table is written out here with two
 * VARCHAR columns.
 */
package com.brivito.micalendario.persistencia;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brivito.dsbframework.controller.persistence.TableHelper;
import com.brivito.dsbframework.model.DB.IdiomaDB;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.estados.entities.FlujoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.entities.ParamsBean;

/**
 * Creates the app's tables from each bean's tableHelper, and the framework's label table. A new
 * DATABASE_VERSION drops and creates them again.
 */
public class CalendarioDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * A new entity table must be listed here, or it is neither created nor dropped.
	 */
	private static final TableHelper[] TABLES = { CalendarioBean.tableHelper, SintomasBean.tableHelper,
			EstadosAnimoBean.tableHelper, FlujoBean.tableHelper, ParamsBean.tableHelper };

	public CalendarioDatabaseHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (TableHelper table : TABLES) {
			db.execSQL(table.getCreateSentence());
		}
		db.execSQL("CREATE TABLE " + IdiomaDB.NOMBRE_TABLA + "(" + IdiomaDB.NOMBRE_CAMPO_ID + " VARCHAR, "
				+ IdiomaDB.NOMBRE_CAMPO_VALUE + " VARCHAR);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		for (TableHelper table : TABLES) {
			db.execSQL(table.getDropSentence());
		}
		// IF EXISTS lets the drop succeed even when the label table is absent.
		db.execSQL("DROP TABLE IF EXISTS " + IdiomaDB.NOMBRE_TABLA + ";");
		// Calling onCreate makes a fresh install and an upgrade build the same schema.
		onCreate(db);
	}
}

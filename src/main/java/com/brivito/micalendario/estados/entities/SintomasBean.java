/*
 * Maps one SINTOMAS row to fields. Each column has a name, a declared type and an order constant
 * from 1 to 9, and tableHelper registers the nine columns with those constants. getColumnValue and
 * setColumnValue switch on the same order numbers to read and write the matching field. A new
 * column must be added in four places kept in step: its constants, an addColumn call, and a case
 * in each switch.
 */
package com.brivito.micalendario.estados.entities;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.persistence.TableHelper;
import com.brivito.micalendario.persistencia.CalendarioEntityFactory;

/**
 * One symptom row per date in the SINTOMAS table, with the same FECHA and FECHA_STRING layout as
 * the other state tables. Each symptom holds its level: 0 none, 1 mild, 2 regular, 3 intense.
 */
public class SintomasBean extends Entity {
	
	/**
	 * The order constants are used as case labels in both switches, so they must stay distinct,
	 * because duplicate case labels do not compile.
	 */
	public static final String FECHA_COLUMN_NAME = "FECHA";
	public static final String FECHA_COLUMN_TYPE = "LONG";
	public static final int FECHA_COLUMN_ORDER = 1;
	
	/**
	 * FECHA holds the date as a number and FECHA_STRING holds it as text. Neither setter derives
	 * one from the other, so callers set both.
	 */
	public static final String FECHA_STRING_COLUMN_NAME = "FECHA_STRING";
	public static final String FECHA_STRING_COLUMN_TYPE = "VARCHAR";
	public static final int FECHA_STRING_COLUMN_ORDER = 2;

	/**
	 * The symptom columns, orders 3 to 9, each hold a level from 0 to 3 as the class comment
	 * lists. The setters and setColumnValue store whatever value they are given.
	 */
	public static final String ESTALLIDOS_COLUMN_NAME = "ESTALLIDOS";
	public static final String ESTALLIDOS_COLUMN_TYPE = "LONG";
	public static final int ESTALLIDOS_COLUMN_ORDER = 3;

	public static final String DOLOR_ESPALDA_COLUMN_NAME = "DOLOR_ESPALDA";
	public static final String DOLOR_ESPALDA_COLUMN_TYPE = "LONG";
	public static final int DOLOR_ESPALDA_COLUMN_ORDER = 4;

	public static final String HINCHAZON_COLUMN_NAME = "HINCHAZON";
	public static final String HINCHAZON_COLUMN_TYPE = "LONG";
	public static final int HINCHAZON_COLUMN_ORDER = 5;

	public static final String DOLOR_CUERPO_COLUMN_NAME = "DOLOR_CUERPO";
	public static final String DOLOR_CUERPO_COLUMN_TYPE = "LONG";
	public static final int DOLOR_CUERPO_COLUMN_ORDER = 6;

	public static final String CALAMBRES_COLUMN_NAME = "CALAMBRES";
	public static final String CALAMBRES_COLUMN_TYPE = "LONG";
	public static final int CALAMBRES_COLUMN_ORDER = 7;

	public static final String MANCHAS_COLUMN_NAME = "MANCHAS";
	public static final String MANCHAS_COLUMN_TYPE = "LONG";
	public static final int MANCHAS_COLUMN_ORDER = 8;

	public static final String DOLOR_CABEZA_COLUMN_NAME = "DOLOR_CABEZA";
	public static final String DOLOR_CABEZA_COLUMN_TYPE = "LONG";
	public static final int DOLOR_CABEZA_COLUMN_ORDER = 9;

	/**
	 * Built once when the class loads, by a chain of addColumn calls. CalendarioDatabaseHelper
	 * runs the create and drop sentences of this helper.
	 */
	public static final TableHelper tableHelper = new TableHelper(
			"SINTOMAS", new CalendarioEntityFactory())
			.addColumn(FECHA_COLUMN_NAME, FECHA_COLUMN_TYPE, FECHA_COLUMN_ORDER)
			.addColumn(FECHA_STRING_COLUMN_NAME, FECHA_STRING_COLUMN_TYPE, FECHA_STRING_COLUMN_ORDER)
			.addColumn(ESTALLIDOS_COLUMN_NAME, ESTALLIDOS_COLUMN_TYPE, ESTALLIDOS_COLUMN_ORDER)
			.addColumn(DOLOR_ESPALDA_COLUMN_NAME, DOLOR_ESPALDA_COLUMN_TYPE, DOLOR_ESPALDA_COLUMN_ORDER)
			.addColumn(HINCHAZON_COLUMN_NAME, HINCHAZON_COLUMN_TYPE, HINCHAZON_COLUMN_ORDER)
			.addColumn(DOLOR_CUERPO_COLUMN_NAME, DOLOR_CUERPO_COLUMN_TYPE, DOLOR_CUERPO_COLUMN_ORDER)
			.addColumn(CALAMBRES_COLUMN_NAME, CALAMBRES_COLUMN_TYPE, CALAMBRES_COLUMN_ORDER)
			.addColumn(MANCHAS_COLUMN_NAME, MANCHAS_COLUMN_TYPE, MANCHAS_COLUMN_ORDER)
			.addColumn(DOLOR_CABEZA_COLUMN_NAME, DOLOR_CABEZA_COLUMN_TYPE, DOLOR_CABEZA_COLUMN_ORDER);

	/**
	 * A new bean reads as date 0 with an empty date string and level 0 for every symptom.
	 */
	private long fecha = 0, estallidos = 0, dolorEspalda = 0, hinchazon = 0, dolorCuerpo = 0, calambres = 0, manchas = 0, dolorCabeza = 0;
	private String fechaString = "";

	public long getFecha() {
		return fecha;
	}
	public void setFecha(long fecha) {
		this.fecha = fecha;
	}
	public String getFechaString() {
		return fechaString;
	}
	public void setFechaString(String fechaString) {
		this.fechaString = fechaString;
	}
	public long getEstallidos() {
		return estallidos;
	}
	public void setEstallidos(long estallidos) {
		this.estallidos = estallidos;
	}
	public long getDolorEspalda() {
		return dolorEspalda;
	}
	public void setDolorEspalda(long dolorEspalda) {
		this.dolorEspalda = dolorEspalda;
	}
	public long getHinchazon() {
		return hinchazon;
	}
	public void setHinchazon(long hinchazon) {
		this.hinchazon = hinchazon;
	}
	public long getDolorCuerpo() {
		return dolorCuerpo;
	}
	public void setDolorCuerpo(long dolorCuerpo) {
		this.dolorCuerpo = dolorCuerpo;
	}
	public long getCalambres() {
		return calambres;
	}
	public void setCalambres(long calambres) {
		this.calambres = calambres;
	}
	public long getManchas() {
		return manchas;
	}
	public void setManchas(long manchas) {
		this.manchas = manchas;
	}
	public long getDolorCabeza() {
		return dolorCabeza;
	}
	public void setDolorCabeza(long dolorCabeza) {
		this.dolorCabeza = dolorCabeza;
	}
	@Override
	public Object getColumnValue(int column) {
		// A column number outside 1 to 9 matches no case and gives null.
		switch (column) {
		case FECHA_COLUMN_ORDER:
			return fecha;
		case FECHA_STRING_COLUMN_ORDER:
			return fechaString;
		case ESTALLIDOS_COLUMN_ORDER:
			return estallidos;
		case DOLOR_ESPALDA_COLUMN_ORDER:
			return dolorEspalda;
		case HINCHAZON_COLUMN_ORDER:
			return hinchazon;
		case DOLOR_CUERPO_COLUMN_ORDER:
			return dolorCuerpo;
		case CALAMBRES_COLUMN_ORDER:
			return calambres;
		case MANCHAS_COLUMN_ORDER:
			return manchas;
		case DOLOR_CABEZA_COLUMN_ORDER:
			return dolorCabeza;
		}
		return null;
	}
	@Override
	public void setColumnValue(int column, Object object) {
		// The casts require a Long for every numeric column and a String for FECHA_STRING. An
		// Integer throws ClassCastException, and a null Long throws NullPointerException on
		// unboxing, while a null String is stored. A column number outside 1 to 9 is ignored.
		switch (column) {
		case FECHA_COLUMN_ORDER:
			fecha = (Long) object;
			break;
		case FECHA_STRING_COLUMN_ORDER:
			fechaString = (String) object;
			break;
		case ESTALLIDOS_COLUMN_ORDER:
			estallidos = (Long) object;
			break;
		case DOLOR_ESPALDA_COLUMN_ORDER:
			dolorEspalda = (Long) object;
			break;
		case HINCHAZON_COLUMN_ORDER:
			hinchazon = (Long) object;
			break;
		case DOLOR_CUERPO_COLUMN_ORDER:
			dolorCuerpo = (Long) object;
			break;
		case CALAMBRES_COLUMN_ORDER:
			calambres = (Long) object;
			break;
		case MANCHAS_COLUMN_ORDER:
			manchas = (Long) object;
			break;
		case DOLOR_CABEZA_COLUMN_ORDER:
			dolorCabeza = (Long) object;
			break;
		}
	}
}

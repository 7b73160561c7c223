/*
 * Maps one flow record to the FLUJOS table: a numeric date, the date as text and a flow intensity,
 * using name, type and order constants as EstadosAnimoBean does. getColumnValue returns the long
 * fields as boxed Long values, but setColumnValue expects text for the numeric columns and parses
 * it.
 */
package com.brivito.micalendario.estados.entities;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.persistence.TableHelper;
import com.brivito.micalendario.persistencia.CalendarioEntityFactory;

public class FlujoBean extends Entity {
	
	public static final String FECHA_COLUMN_NAME = "FECHA";
	public static final String FECHA_COLUMN_TYPE = "LONG";
	public static final int FECHA_COLUMN_ORDER = 1;
	
	public static final String FECHA_STRING_COLUMN_NAME = "FECHA_STRING";
	public static final String FECHA_STRING_COLUMN_TYPE = "VARCHAR";
	public static final int FECHA_STRING_COLUMN_ORDER = 2;
	
	public static final String INTENSIDAD_FLUJO_COLUMN_NAME = "INTENSIDAD_FLUJO";
	public static final String INTENSIDAD_FLUJO_COLUMN_TYPE = "LONG";
	public static final int INTENSIDAD_FLUJO_COLUMN_ORDER = 3;
	
	public static final TableHelper tableHelper = new TableHelper(
			"FLUJOS", new CalendarioEntityFactory())
			.addColumn(FECHA_COLUMN_NAME, FECHA_COLUMN_TYPE,
					FECHA_COLUMN_ORDER)
			.addColumn(FECHA_STRING_COLUMN_NAME, FECHA_STRING_COLUMN_TYPE,
					FECHA_STRING_COLUMN_ORDER)
			.addColumn(INTENSIDAD_FLUJO_COLUMN_NAME, INTENSIDAD_FLUJO_COLUMN_TYPE,
					INTENSIDAD_FLUJO_COLUMN_ORDER);
	
	/**
	 * The date and intensity start at 0, and the text date starts at "".
	 */
	private long fecha=0, intensidadFlujo=0;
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
	public long getIntensidadFlujo() {
		return intensidadFlujo;
	}
	public void setIntensidadFlujo(long intensidadFlujo) {
		this.intensidadFlujo = intensidadFlujo;
	}
	@Override
	public Object getColumnValue(int column) {
		switch (column){
		case FECHA_COLUMN_ORDER:
			return fecha;
		case FECHA_STRING_COLUMN_ORDER:
			return fechaString;
		case INTENSIDAD_FLUJO_COLUMN_ORDER:
			return intensidadFlujo;
		}
		// Orders other than 1 to 3 fall out of the switch and return null.
		return null;
	}
	@Override
	public void setColumnValue(int column, Object object) {
		// An unknown order matches no case and changes nothing.
		switch (column) {
        case FECHA_COLUMN_ORDER:
            // Parses the value as text, so "1700" gives 1700. A Long argument throws
            // ClassCastException, and null or non-numeric text throws NumberFormatException.
            fecha = Long.parseLong((String) object);
            break;
        case FECHA_STRING_COLUMN_ORDER:
            fechaString = (String) object;
            break;
        case INTENSIDAD_FLUJO_COLUMN_ORDER:
        	// Uses the same parsing as the date, so intensity "3" stores 3.
        	intensidadFlujo = Long.parseLong((String) object);
        	break;
		}
		
	}
}

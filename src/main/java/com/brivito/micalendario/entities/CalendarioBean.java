/*
 * Maps one row of the CALENDARIO table onto a plain object whose fields are read and written by
 * column position. The static tableHelper registers thirteen columns, each with a name, a type
 * string and an order number, while getColumnValue and setColumnValue translate those same order
 * numbers to fields, so persistence code can move data without calling the getters. The order
 * constants are the only link between the registration and the two switches, which is why each
 * column is declared as a name, type and order triple. Every field starts at an empty string or
 * zero, so a freshly built bean holds no nulls.
 */
package com.brivito.micalendario.entities;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.persistence.TableHelper;
import com.brivito.micalendario.persistencia.CalendarioEntityFactory;

/**
 * As a subclass of Entity, the bean is handled by persistence code through the two column-position
 * methods overridden at the bottom; the getters and setters in between reach the same fields for
 * the rest of the app.
 */
public class CalendarioBean extends Entity {
    
    /**
     * Each column is a triple of constants: the order number is the case label in both switches,
     * and the type fixes which Java class the value must have, String for VARCHAR and Long for
     * LONG, matching the casts in setColumnValue.
     */
    public static final int ID_CICLO_COLUMN_ORDER = 1;
    public static final String ID_CICLO_COLUMN_NAME = "ID_CICLO";
    public static final String ID_CICLO_COLUMN_TYPE = "VARCHAR";
    
    /**
     * The selected date is kept twice, as a VARCHAR here and as a LONG in the next column; nothing
     * in this class derives one from the other, so each must be set on its own.
     */
    public static final int FECHA_SELECCIONADA_COLUMN_ORDER = 2;
    public static final String FECHA_SELECCIONADA_COLUMN_NAME = "FECHA_SELECCIONADA";
    public static final String FECHA_SELECCIONADA_COLUMN_TYPE = "VARCHAR";
    
    public static final int CHOSEN_DATE_COLUMN_ORDER = 3;
    public static final String CHOSEN_DATE_COLUMN_NAME = "CHOSEN_DATE";
    public static final String CHOSEN_DATE_COLUMN_TYPE = "LONG";

    /**
     * FECHA_FIN_CICLO_STRING and FECHA_FIN_CICLO are separate columns backed by separate fields,
     * so setting one leaves the other unchanged.
     */
    public static final int FECHA_FIN_CICLO_STRING_COLUMN_ORDER = 4;
    public static final String FECHA_FIN_CICLO_STRING_COLUMN_NAME = "FECHA_FIN_CICLO_STRING";
    public static final String FECHA_FIN_CICLO_STRING_COLUMN_TYPE = "VARCHAR";
    
    public static final int FECHA_FIN_CICLO_COLUMN_ORDER = 5;
    public static final String FECHA_FIN_CICLO_COLUMN_NAME = "FECHA_FIN_CICLO";
    public static final String FECHA_FIN_CICLO_COLUMN_TYPE = "LONG";
    
    public static final int CICLO_MODIFICADO_COLUMN_ORDER= 6;
    public static final String CICLO_MODIFICADO_COLUMN_NAME= "CICLO_MODIFICADO";
    public static final String CICLO_MODIFICADO_COLUMN_TYPE= "LONG";
    
    public static final int TER_PERIODO_COLUMN_ORDER= 7;
    public static final String TER_PERIODO_COLUMN_NAME= "TER_PERIODO";
    public static final String TER_PERIODO_COLUMN_TYPE= "LONG";
    
    public static final int DIA_OVULACION_COLUMN_ORDER = 8;
    public static final String DIA_OVULACION_COLUMN_NAME = "DIA_OVULACION";
    public static final String DIA_OVULACION_COLUMN_TYPE = "LONG";
    
    public static final int DIA_INTENSIDAD_COLUMN_ORDER = 9;
    public static final String DIA_INTENSIDAD_COLUMN_NAME = "DIA_INTENSIDAD";
    public static final String DIA_INTENSIDAD_COLUMN_TYPE = "VARCHAR";
    
    public static final int AUX_DIA_INTIMIDAD_COLUMN_ORDER = 10;
    public static final String AUX_DIA_INTIMIDAD_COLUMN_NAME = "AUX_DIA_INTIMIDAD";
    public static final String AUX_DIA_INTIMIDAD_COLUMN_TYPE = "VARCHAR";
    
    public static final int DURACION_CICLO_COLUMN_ORDER= 11;
    public static final String DURACION_CICLO_COLUMN_NAME= "DURACION_CICLO";
    public static final String DURACION_CICLO_COLUMN_TYPE= "LONG";
    
    public static final int CICLO_CONFIRMADO_COLUMN_ORDER= 12;
    public static final String CICLO_CONFIRMADO_COLUMN_NAME= "CICLO_CONFIRMADO";
    public static final String CICLO_CONFIRMADO_COLUMN_TYPE= "LONG";

    /**
     * ENVIADO has the highest order, 13. Adding a column means a new unused order number, a
     * constant triple, an addColumn call and a case in each switch; a duplicated order number
     * would stop the class compiling, since switch case labels must be distinct.
     */
    public static final int ENVIADO_COLUMN_ORDER = 13;
    public static final String ENVIADO_COLUMN_NAME= "ENVIADO";
    public static final String ENVIADO_COLUMN_TYPE= "LONG";

    /**
     * Built once when the class loads and shared by every instance. Each addColumn call returns
     * the helper so the calls chain, and the columns are registered in the same sequence, 1 to 13,
     * as their order constants.
     */
    public static final TableHelper tableHelper = new TableHelper("CALENDARIO", new CalendarioEntityFactory())
        .addColumn(ID_CICLO_COLUMN_NAME, ID_CICLO_COLUMN_TYPE, ID_CICLO_COLUMN_ORDER)
        .addColumn(FECHA_SELECCIONADA_COLUMN_NAME, FECHA_SELECCIONADA_COLUMN_TYPE, FECHA_SELECCIONADA_COLUMN_ORDER)
        .addColumn(CHOSEN_DATE_COLUMN_NAME, CHOSEN_DATE_COLUMN_TYPE, CHOSEN_DATE_COLUMN_ORDER)
        .addColumn(FECHA_FIN_CICLO_STRING_COLUMN_NAME, FECHA_FIN_CICLO_STRING_COLUMN_TYPE, FECHA_FIN_CICLO_STRING_COLUMN_ORDER)
        .addColumn(FECHA_FIN_CICLO_COLUMN_NAME, FECHA_FIN_CICLO_COLUMN_TYPE, FECHA_FIN_CICLO_COLUMN_ORDER)
        .addColumn(CICLO_MODIFICADO_COLUMN_NAME, CICLO_MODIFICADO_COLUMN_TYPE, CICLO_MODIFICADO_COLUMN_ORDER)
        .addColumn(TER_PERIODO_COLUMN_NAME, TER_PERIODO_COLUMN_TYPE, TER_PERIODO_COLUMN_ORDER)
        .addColumn(DIA_OVULACION_COLUMN_NAME, DIA_OVULACION_COLUMN_TYPE, DIA_OVULACION_COLUMN_ORDER)
        .addColumn(DIA_INTENSIDAD_COLUMN_NAME, DIA_INTENSIDAD_COLUMN_TYPE, DIA_INTENSIDAD_COLUMN_ORDER)
        .addColumn(AUX_DIA_INTIMIDAD_COLUMN_NAME, AUX_DIA_INTIMIDAD_COLUMN_TYPE, AUX_DIA_INTIMIDAD_COLUMN_ORDER)
        .addColumn(DURACION_CICLO_COLUMN_NAME, DURACION_CICLO_COLUMN_TYPE, DURACION_CICLO_COLUMN_ORDER)
        .addColumn(CICLO_CONFIRMADO_COLUMN_NAME, CICLO_CONFIRMADO_COLUMN_TYPE, CICLO_CONFIRMADO_COLUMN_ORDER)
        .addColumn(ENVIADO_COLUMN_NAME, ENVIADO_COLUMN_TYPE, ENVIADO_COLUMN_ORDER);
    
    /**
     * Defaults of empty string and zero mean a bean read before any column is set returns no null.
     * setColumnValue can still store null into a String field, because casting null to String
     * succeeds.
     */
    private String idCiclo = "";
    /**
     * enviado maps to column 13, the last one registered, even though its field and accessors sit
     * among the first declarations.
     */
    private long enviado = 0;
    public long getEnviado() {
        return enviado;
    }
    public void setEnviado(long enviado) {
        this.enviado = enviado;
    }

    private String fechaSeleccionada = "";
    private long chosenDate = 0;
    private long fechaFinCiclo = 0;
    private String fechaFinCicloString = "";
    private long cicloModificado = 0;
    private long terPeriodo = 0;
    private long diaOvulacion = 0;
    private String diaIntensidad = "";
    private String auxDiaIntimidad = "";
    public String getAuxDiaIntimidad() {
        return auxDiaIntimidad;
    }
    public void setAuxDiaIntimidad(String auxDiaIntimidad) {
        this.auxDiaIntimidad = auxDiaIntimidad;
    }
    private long duracionCiclo = 0;
    private long cicloConfirmado = 0;
     
    public String getIdCiclo() {
        return idCiclo;
    }

    public void setIdCiclo(String idCiclo) {
        this.idCiclo = idCiclo;
    }

    public String getFechaSeleccionada() {
        return fechaSeleccionada;
    }

    public void setFechaSeleccionada(String fechaSeleccionada) {
        this.fechaSeleccionada = fechaSeleccionada;
    }

    public long getChosenDate() {
        return chosenDate;
    }

    public void setChosenDate(long chosenDate) {
        this.chosenDate = chosenDate;
    }

    public long getFechaFinCiclo() {
        return fechaFinCiclo;
    }

    public void setFechaFinCiclo(long fechaFinCiclo) {
        this.fechaFinCiclo = fechaFinCiclo;
    }

    public String getFechaFinCicloString() {
        return fechaFinCicloString;
    }

    public void setFechaFinCicloString(String fechaFinCicloString) {
        this.fechaFinCicloString = fechaFinCicloString;
    }

    public long getCicloModificado() {
        return cicloModificado;
    }

    public void setCicloModificado(long cicloModificado) {
        this.cicloModificado = cicloModificado;
    }

    public long getTerPeriodo() {
        return terPeriodo;
    }

    public void setTerPeriodo(long terPeriodo) {
        this.terPeriodo = terPeriodo;
    }

    public long getDiaOvulacion() {
        return diaOvulacion;
    }

    public void setDiaOvulacion(long diaOvulacion) {
        this.diaOvulacion = diaOvulacion;
    }

    public String getDiaIntensidad() {
        return diaIntensidad;
    }

    public void setDiaIntensidad(String diaIntensidad) {
        this.diaIntensidad = diaIntensidad;
    }

    public long getDuracionCiclo() {
        return duracionCiclo;
    }

    public void setDuracionCiclo(long duracionCiclo) {
        this.duracionCiclo = duracionCiclo;
    }

    public long getCicloConfirmado() {
        return cicloConfirmado;
    }

    public void setCicloConfirmado(long cicloConfirmado) {
        this.cicloConfirmado = cicloConfirmado;
    }

    /**
     * Returns the field for a column order number, autoboxing long fields: column 3 yields
     * chosenDate as a Long, and column 1 yields idCiclo as a String. Any number outside 1 to 13,
     * such as 0 or 14, falls to the default and returns null.
     */
    @Override
	public Object getColumnValue(int column) {
		Object value;

		// The case labels are the static final order constants, which Java accepts because they
		// are compile-time constants.
		switch (column) {
			case ID_CICLO_COLUMN_ORDER:
				value = idCiclo;
                break;
		
			case FECHA_SELECCIONADA_COLUMN_ORDER:
				value = fechaSeleccionada;
			    break;

            case CHOSEN_DATE_COLUMN_ORDER:
                value = chosenDate;
                break;
            
            case FECHA_FIN_CICLO_STRING_COLUMN_ORDER:
                value = fechaFinCicloString;
                break;
            
            case FECHA_FIN_CICLO_COLUMN_ORDER:
                value = fechaFinCiclo;
                break;
            
            case CICLO_MODIFICADO_COLUMN_ORDER:
                value = cicloModificado;
                break;
                
            case TER_PERIODO_COLUMN_ORDER:
                value = terPeriodo;
                break;
            
            case DIA_OVULACION_COLUMN_ORDER:
                value = diaOvulacion;
                break;   
                
            case DIA_INTENSIDAD_COLUMN_ORDER:
                value = diaIntensidad;
                break;
                
            case AUX_DIA_INTIMIDAD_COLUMN_ORDER:
                value = auxDiaIntimidad;
                break;
                
            case DURACION_CICLO_COLUMN_ORDER:
                value = duracionCiclo;
                break;
            
            case CICLO_CONFIRMADO_COLUMN_ORDER:
                value = cicloConfirmado;
                break;

            case ENVIADO_COLUMN_ORDER:
                value = enviado;
                break;
			
            default:
				value = null;
				break;
		}

		return value;
	}

	/**
	 * Writes one column by order number, casting the object to the type that column's field
	 * expects. A VARCHAR column needs a String or null. A LONG column needs a non-null Long: null
	 * fails on unboxing with a NullPointerException, and an Integer such as 5 fails the cast with
	 * a ClassCastException, while 5L is stored.
	 */
	@Override
	public void setColumnValue(int column, Object object) {

		switch (column) {
            case ID_CICLO_COLUMN_ORDER:
                idCiclo = (String) object;
                break;  
            
            case FECHA_SELECCIONADA_COLUMN_ORDER:
                fechaSeleccionada = (String) object;
                break;
                
            case CHOSEN_DATE_COLUMN_ORDER:
                // The cast to Long followed by unboxing into the long field is the same for every
                // LONG column below.
                chosenDate = (Long) object;
                break;
               
            case FECHA_FIN_CICLO_STRING_COLUMN_ORDER:
                fechaFinCicloString = (String) object;
                break;
               
            case FECHA_FIN_CICLO_COLUMN_ORDER:
                fechaFinCiclo = (Long) object;
                break;
                
            case CICLO_MODIFICADO_COLUMN_ORDER:
                cicloModificado = (Long) object;
                break;
                
            case TER_PERIODO_COLUMN_ORDER:
                terPeriodo = (Long) object;
                break;
             
            case DIA_OVULACION_COLUMN_ORDER:
                diaOvulacion = (Long) object;
                break;
            
            case DIA_INTENSIDAD_COLUMN_ORDER:
                diaIntensidad = (String) object;
                break; 
                
            case AUX_DIA_INTIMIDAD_COLUMN_ORDER:
                auxDiaIntimidad = (String) object;
                break;
                
            case DURACION_CICLO_COLUMN_ORDER:
                duracionCiclo = (Long) object;
                break;
                
            case CICLO_CONFIRMADO_COLUMN_ORDER:
                cicloConfirmado = (Long) object;
                break;

            // There is no default branch, so an order number outside 1 to 13 leaves the bean
            // untouched instead of failing.
            case ENVIADO_COLUMN_ORDER:
                enviado = (Long) object;
                break;
        }
	}
}

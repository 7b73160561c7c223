/*
 * Maps one mood record to the ESTADOS table: a date stored both as a number and as text, followed
 * by twenty mood values stored as LONG columns. Each column has a name, type and order constant.
 * The order is the column's position given to TableHelper, and it is also the switch key in
 * getColumnValue and setColumnValue, which reach the matching field through it. A new column
 * therefore needs its three constants, an addColumn entry, a field with accessors and a case in
 * both switches, all kept in step.
 */
package com.brivito.micalendario.estados.entities;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.persistence.TableHelper;
import com.brivito.micalendario.persistencia.CalendarioEntityFactory;

/**
 * Holds one row in plain fields, while the statically built tableHelper is shared by every
 * instance.
 */
public class EstadosAnimoBean extends Entity {
	
	/**
	 * Numeric date column with order 1. Its value is the long behind getFecha, and nothing in this
	 * class keeps it in step with FECHA_STRING.
	 */
	public static final String FECHA_COLUMN_NAME = "FECHA";
	public static final String FECHA_COLUMN_TYPE = "LONG";
	public static final int FECHA_COLUMN_ORDER = 1;
	
	/**
	 * The only VARCHAR column, with order 2. Its field starts as an empty string, so an unset bean
	 * reports "" rather than null for this column.
	 */
	public static final String FECHA_STRING_COLUMN_NAME = "FECHA_STRING";
	public static final String FECHA_STRING_COLUMN_TYPE = "VARCHAR";
	public static final int FECHA_STRING_COLUMN_ORDER = 2;

	/**
	 * Orders 3 to 22 belong to the mood columns, listed alphabetically by column name. All of them
	 * are LONG and pass through the switches below as boxed Long values.
	 */
	public static final String ANSIOSA_COLUMN_NAME = "ANSIOSA";
	public static final String ANSIOSA_COLUMN_TYPE = "LONG";
	public static final int ANSIOSA_COLUMN_ORDER = 3;

	public static final String ASUSTADA_COLUMN_NAME = "ASUSTADA";
	public static final String ASUSTADA_COLUMN_TYPE = "LONG";
	public static final int ASUSTADA_COLUMN_ORDER = 4;

	public static final String ATREVIDA_COLUMN_NAME = "ATREVIDA";
	public static final String ATREVIDA_COLUMN_TYPE = "LONG";
	public static final int ATREVIDA_COLUMN_ORDER = 5;

	public static final String CALMADA_COLUMN_NAME = "CALMADA";
	public static final String CALMADA_COLUMN_TYPE = "LONG";
	public static final int CALMADA_COLUMN_ORDER = 6;

	public static final String CELOSA_COLUMN_NAME = "CELOSA";
	public static final String CELOSA_COLUMN_TYPE = "LONG";
	public static final int CELOSA_COLUMN_ORDER = 7;

	public static final String CONFIADA_COLUMN_NAME = "CONFIADA";
	public static final String CONFIADA_COLUMN_TYPE = "LONG";
	public static final int CONFIADA_COLUMN_ORDER = 8;

	public static final String CONFUNDIDA_COLUMN_NAME = "CONFUNDIDA";
	public static final String CONFUNDIDA_COLUMN_TYPE = "LONG";
	public static final int CONFUNDIDA_COLUMN_ORDER = 9;

	public static final String DEPRIMIDA_COLUMN_NAME = "DEPRIMIDA";
	public static final String DEPRIMIDA_COLUMN_TYPE = "LONG";
	public static final int DEPRIMIDA_COLUMN_ORDER = 10;

	public static final String ENAMORADA_COLUMN_NAME = "ENAMORADA";
	public static final String ENAMORADA_COLUMN_TYPE = "LONG";
	public static final int ENAMORADA_COLUMN_ORDER = 11;

	public static final String ENERGICA_COLUMN_NAME = "ENERGICA";
	public static final String ENERGICA_COLUMN_TYPE = "LONG";
	public static final int ENERGICA_COLUMN_ORDER = 12;

	public static final String ENOJADA_COLUMN_NAME = "ENOJADA";
	public static final String ENOJADA_COLUMN_TYPE = "LONG";
	public static final int ENOJADA_COLUMN_ORDER = 13;

	/**
	 * The column is named EXITADA, while its field and accessors use excitada. Both switches tie
	 * order 14 to that field, so renaming either side has to keep that link.
	 */
	public static final String EXITADA_COLUMN_NAME = "EXITADA";
	public static final String EXITADA_COLUMN_TYPE = "LONG";
	public static final int EXITADA_COLUMN_ORDER = 14;

	public static final String FATIGADA_COLUMN_NAME = "FATIGADA";
	public static final String FATIGADA_COLUMN_TYPE = "LONG";
	public static final int FATIGADA_COLUMN_ORDER = 15;

	public static final String FELIZ_COLUMN_NAME = "FELIZ";
	public static final String FELIZ_COLUMN_TYPE = "LONG";
	public static final int FELIZ_COLUMN_ORDER = 16;

	public static final String HAMBRIENTA_COLUMN_NAME = "HAMBRIENTA";
	public static final String HAMBRIENTA_COLUMN_TYPE = "LONG";
	public static final int HAMBRIENTA_COLUMN_ORDER = 17;

	public static final String IMPACIENTE_COLUMN_NAME = "IMPACIENTE";
	public static final String IMPACIENTE_COLUMN_TYPE = "LONG";
	public static final int IMPACIENTE_COLUMN_ORDER = 18;

	public static final String INSEGURA_COLUMN_NAME = "INSEGURA";
	public static final String INSEGURA_COLUMN_TYPE = "LONG";
	public static final int INSEGURA_COLUMN_ORDER = 19;

	public static final String IRRITABLE_COLUMN_NAME = "IRRITABLE";
	public static final String IRRITABLE_COLUMN_TYPE = "LONG";
	public static final int IRRITABLE_COLUMN_ORDER = 20;

	public static final String SENSIBLE_COLUMN_NAME = "SENSIBLE";
	public static final String SENSIBLE_COLUMN_TYPE = "LONG";
	public static final int SENSIBLE_COLUMN_ORDER = 21;

	/**
	 * Order 22 is the highest. Any number outside 1 to 22 falls to the default branch of
	 * getColumnValue and leaves setColumnValue without effect.
	 */
	public static final String TRISTE_COLUMN_NAME = "TRISTE";
	public static final String TRISTE_COLUMN_TYPE = "LONG";
	public static final int TRISTE_COLUMN_ORDER = 22;
	
	/**
	 * Built once when the class loads, it declares table ESTADOS with its 22 columns in the order
	 * given by the order constants, using a CalendarioEntityFactory. Because those same constants
	 * are case labels below, giving two columns the same order would stop the switches from
	 * compiling.
	 */
	public final static TableHelper tableHelper = new TableHelper(
	            "ESTADOS", new CalendarioEntityFactory())
	            .addColumn(FECHA_COLUMN_NAME, FECHA_COLUMN_TYPE, FECHA_COLUMN_ORDER)
	            .addColumn(FECHA_STRING_COLUMN_NAME, FECHA_STRING_COLUMN_TYPE, FECHA_STRING_COLUMN_ORDER)
				.addColumn(ANSIOSA_COLUMN_NAME, ANSIOSA_COLUMN_TYPE, ANSIOSA_COLUMN_ORDER)
	            .addColumn(ASUSTADA_COLUMN_NAME, ASUSTADA_COLUMN_TYPE, ASUSTADA_COLUMN_ORDER)
	            .addColumn(ATREVIDA_COLUMN_NAME, ATREVIDA_COLUMN_TYPE, ATREVIDA_COLUMN_ORDER)
	            .addColumn(CALMADA_COLUMN_NAME, CALMADA_COLUMN_TYPE, CALMADA_COLUMN_ORDER)
	            .addColumn(CELOSA_COLUMN_NAME, CELOSA_COLUMN_TYPE, CELOSA_COLUMN_ORDER)
				.addColumn(CONFIADA_COLUMN_NAME, CONFIADA_COLUMN_TYPE, CONFIADA_COLUMN_ORDER)
				.addColumn(CONFUNDIDA_COLUMN_NAME, CONFUNDIDA_COLUMN_TYPE, CONFUNDIDA_COLUMN_ORDER)
				.addColumn(DEPRIMIDA_COLUMN_NAME, DEPRIMIDA_COLUMN_TYPE, DEPRIMIDA_COLUMN_ORDER)
				.addColumn(ENAMORADA_COLUMN_NAME, ENAMORADA_COLUMN_TYPE, ENAMORADA_COLUMN_ORDER)
				.addColumn(ENERGICA_COLUMN_NAME, ENERGICA_COLUMN_TYPE, ENERGICA_COLUMN_ORDER)
				.addColumn(ENOJADA_COLUMN_NAME, ENOJADA_COLUMN_TYPE, ENOJADA_COLUMN_ORDER)
				.addColumn(EXITADA_COLUMN_NAME, EXITADA_COLUMN_TYPE, EXITADA_COLUMN_ORDER)
				.addColumn(FATIGADA_COLUMN_NAME, FATIGADA_COLUMN_TYPE, FATIGADA_COLUMN_ORDER)
				.addColumn(FELIZ_COLUMN_NAME, FELIZ_COLUMN_TYPE, FELIZ_COLUMN_ORDER)
				.addColumn(HAMBRIENTA_COLUMN_NAME, HAMBRIENTA_COLUMN_TYPE, HAMBRIENTA_COLUMN_ORDER)
				.addColumn(IMPACIENTE_COLUMN_NAME, IMPACIENTE_COLUMN_TYPE, IMPACIENTE_COLUMN_ORDER)
				.addColumn(INSEGURA_COLUMN_NAME, INSEGURA_COLUMN_TYPE, INSEGURA_COLUMN_ORDER)
				.addColumn(IRRITABLE_COLUMN_NAME, IRRITABLE_COLUMN_TYPE, IRRITABLE_COLUMN_ORDER)
				.addColumn(SENSIBLE_COLUMN_NAME, SENSIBLE_COLUMN_TYPE, SENSIBLE_COLUMN_ORDER)
				.addColumn(TRISTE_COLUMN_NAME, TRISTE_COLUMN_TYPE, TRISTE_COLUMN_ORDER);
	
	/**
	 * The date and every mood value start at 0, so a fresh bean reads as date 0 with all moods 0
	 * until setters or setColumnValue fill it.
	 */
	private long 
		fecha=0,
		ansiosa = 0,
		asustada = 0,
		atrevida = 0,
		calmada = 0,
		celosa = 0,
		confiada = 0,
		confundida = 0,
		deprimida = 0,
		enamorada = 0,
		energica = 0,
		enojada = 0,
		excitada = 0,
		fatigada = 0,
		feliz = 0,
		hambrienta = 0,
		impaciente = 0,
		insegura = 0,
		irritable = 0,
		sensible = 0,
		triste = 0;
	private String fechaString="";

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

	public long getAnsiosa() {
		return ansiosa;
	}

	public void setAnsiosa(long ansiosa) {
		this.ansiosa = ansiosa;
	}

	public long getAsustada() {
		return asustada;
	}

	public void setAsustada(long asustada) {
		this.asustada = asustada;
	}

	public long getAtrevida() {
		return atrevida;
	}

	public void setAtrevida(long atrevida) {
		this.atrevida = atrevida;
	}

	public long getCalmada() {
		return calmada;
	}

	public void setCalmada(long calmada) {
		this.calmada = calmada;
	}

	public long getCelosa() {
		return celosa;
	}

	public void setCelosa(long celosa) {
		this.celosa = celosa;
	}

	public long getConfiada() {
		return confiada;
	}

	public void setConfiada(long confiada) {
		this.confiada = confiada;
	}

	public long getConfundida() {
		return confundida;
	}

	public void setConfundida(long confundida) {
		this.confundida = confundida;
	}

	public long getDeprimida() {
		return deprimida;
	}

	public void setDeprimida(long deprimida) {
		this.deprimida = deprimida;
	}

	public long getEnamorada() {
		return enamorada;
	}

	public void setEnamorada(long enamorada) {
		this.enamorada = enamorada;
	}

	public long getEnergica() {
		return energica;
	}

	public void setEnergica(long energica) {
		this.energica = energica;
	}

	public long getEnojada() {
		return enojada;
	}

	public void setEnojada(long enojada) {
		this.enojada = enojada;
	}

	public long getExcitada() {
		return excitada;
	}

	public void setExcitada(long excitada) {
		this.excitada = excitada;
	}

	public long getFatigada() {
		return fatigada;
	}

	public void setFatigada(long fatigada) {
		this.fatigada = fatigada;
	}

	public long getFeliz() {
		return feliz;
	}

	public void setFeliz(long feliz) {
		this.feliz = feliz;
	}

	public long getHambrienta() {
		return hambrienta;
	}

	public void setHambrienta(long hambrienta) {
		this.hambrienta = hambrienta;
	}

	public long getImpaciente() {
		return impaciente;
	}

	public void setImpaciente(long impaciente) {
		this.impaciente = impaciente;
	}

	public long getInsegura() {
		return insegura;
	}

	public void setInsegura(long insegura) {
		this.insegura = insegura;
	}

	public long getIrritable() {
		return irritable;
	}

	public void setIrritable(long irritable) {
		this.irritable = irritable;
	}

	public long getSensible() {
		return sensible;
	}

	public void setSensible(long sensible) {
		this.sensible = sensible;
	}

	public long getTriste() {
		return triste;
	}

	public void setTriste(long triste) {
		this.triste = triste;
	}

	/**
	 * Returns a field by column order, with long fields autoboxed. For example, after setFeliz(2)
	 * a call with 16 returns Long 2, and order 2 returns the String fechaString.
	 */
	@Override
	public Object getColumnValue(int column) {
        switch (column) {
        // Each case reaches the same field as the matching case in setColumnValue, so
        // getColumnValue(n) reads back what setColumnValue(n, v) wrote.
        case FECHA_COLUMN_ORDER:
            return fecha;
        case FECHA_STRING_COLUMN_ORDER:
            return fechaString;
        case ANSIOSA_COLUMN_ORDER:
            return ansiosa;
        case ASUSTADA_COLUMN_ORDER:
            return asustada;
        case ATREVIDA_COLUMN_ORDER:
            return atrevida;
        case CALMADA_COLUMN_ORDER:
            return calmada;
        case CELOSA_COLUMN_ORDER:
            return celosa;
        case CONFIADA_COLUMN_ORDER:
            return confiada;
        case CONFUNDIDA_COLUMN_ORDER:
            return confundida;
        case DEPRIMIDA_COLUMN_ORDER:
            return deprimida;
        case ENAMORADA_COLUMN_ORDER:
            return enamorada;
        case ENERGICA_COLUMN_ORDER:
            return energica;
        case ENOJADA_COLUMN_ORDER:
            return enojada;
        case EXITADA_COLUMN_ORDER:
            return excitada;
        case FATIGADA_COLUMN_ORDER:
            return fatigada;
        case FELIZ_COLUMN_ORDER:
            return feliz;
        case HAMBRIENTA_COLUMN_ORDER:
            return hambrienta;
        case IMPACIENTE_COLUMN_ORDER:
            return impaciente;
        case INSEGURA_COLUMN_ORDER:
            return insegura;
        case IRRITABLE_COLUMN_ORDER:
            return irritable;
        case SENSIBLE_COLUMN_ORDER:
            return sensible;
        case TRISTE_COLUMN_ORDER:
            return triste;
        // Unknown orders, such as 0 or 23, give null rather than an exception.
        default:
        	return null;
        }
	}

	/**
	 * Writes a field by column order. Every column except order 2 casts the value to Long; order 2
	 * takes a String.
	 */
	@Override
	public void setColumnValue(int column, Object object) {
        // With no default branch, an unknown order leaves the bean unchanged.
        switch (column) {
        case FECHA_COLUMN_ORDER:
            // The cast needs a Long object: an Integer throws ClassCastException, and null throws
            // NullPointerException when unboxed into the long field. For instance,
            // setColumnValue(1, Long.valueOf(5)) sets fecha to 5.
            fecha = (Long) object;
            break;
        case FECHA_STRING_COLUMN_ORDER:
            // A null String is accepted here, so fechaString can become null even though it starts
            // as "".
            fechaString = (String) object;
            break;
        case ANSIOSA_COLUMN_ORDER:
            ansiosa = (Long) object;
            break;
        case ASUSTADA_COLUMN_ORDER:
            asustada = (Long) object;
            break;
        case ATREVIDA_COLUMN_ORDER:
            atrevida = (Long) object;
            break;
        case CALMADA_COLUMN_ORDER:
            calmada = (Long) object;
            break;
        case CELOSA_COLUMN_ORDER:
            celosa = (Long) object;
            break;
        case CONFIADA_COLUMN_ORDER:
            confiada = (Long) object;
            break;
        case CONFUNDIDA_COLUMN_ORDER:
            confundida = (Long) object;
            break;
        case DEPRIMIDA_COLUMN_ORDER:
            deprimida = (Long) object;
            break;
        case ENAMORADA_COLUMN_ORDER:
            enamorada = (Long) object;
            break;
        case ENERGICA_COLUMN_ORDER:
            energica = (Long) object;
            break;
        case ENOJADA_COLUMN_ORDER:
            enojada = (Long) object;
            break;
        case EXITADA_COLUMN_ORDER:
            // Order 14 writes excitada, the field behind the EXITADA column.
            excitada = (Long) object;
            break;
        case FATIGADA_COLUMN_ORDER:
            fatigada = (Long) object;
            break;
        case FELIZ_COLUMN_ORDER:
            feliz = (Long) object;
            break;
        case HAMBRIENTA_COLUMN_ORDER:
            hambrienta = (Long) object;
            break;
        case IMPACIENTE_COLUMN_ORDER:
            impaciente = (Long) object;
            break;
        case INSEGURA_COLUMN_ORDER:
            insegura = (Long) object;
            break;
        case IRRITABLE_COLUMN_ORDER:
            irritable = (Long) object;
            break;
        case SENSIBLE_COLUMN_ORDER:
            sensible = (Long) object;
            break;
        case TRISTE_COLUMN_ORDER:
            triste = (Long) object;
            break;
        }
	}

}

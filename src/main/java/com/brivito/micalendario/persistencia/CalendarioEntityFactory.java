/*
 * Creates an empty bean for a table name, so generic persistence code gets the right entity type
 * for each of the five app tables.
 */
package com.brivito.micalendario.persistencia;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.persistence.EntityFactory;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.estados.entities.FlujoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.entities.ParamsBean;

public class CalendarioEntityFactory extends EntityFactory {

	@Override
	public Entity newEntity(String tableName) {
		// Compares exactly and case-sensitively with the CalendarioConstants names; an unknown
		// name returns null, and a null tableName throws NullPointerException.
		return tableName.equals(CalendarioConstants.CALENDARIO_TABLE_NAME)
				? new CalendarioBean()
				: tableName.equals(CalendarioConstants.SINTOMAS_TABLE_NAME)
				? new SintomasBean()
				: tableName.equals(CalendarioConstants.ESTADOS_TABLE_NAME)
				? new EstadosAnimoBean()
				: tableName.equals(CalendarioConstants.FLUJOS_TABLE_NAME)
				? new FlujoBean()
				: tableName.equals(CalendarioConstants.PARAMS_TABLE_NAME)
				? new ParamsBean() : null;
	}
}

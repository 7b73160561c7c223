package com.brivito.dsbframework.controller.persistence;

/**
 * Creates an empty Entity for a given table name when rows are loaded.
 */
public abstract class EntityFactory {

	public abstract Entity newEntity(String entityName);
	
}

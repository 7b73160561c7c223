package com.brivito.dsbframework.controller.persistence;

/**
 * Table row whose column values are read and written by integer column order.
 */
public abstract class Entity {
	
	public abstract void setColumnValue(int order, Object object);
	public abstract Object getColumnValue(int order);
	
}

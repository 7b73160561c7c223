/*
 * Describes one table column. It keeps the column name, the full uppercased declared type used in
 * CREATE statements, and the order that is passed to Entity accessors. It also holds a type index
 * derived from the first word of the type.
 */
package com.brivito.dsbframework.controller.persistence;

public class TableColumn {

	private String name;
	private String typeName;
	private int typeIndex;
	private int order;
	
	public TableColumn(String Columnname, String Columntype, int order) {
		this.name = Columnname;
		this.order = order;
		
		// Columntype must be non-null. typeName keeps the whole uppercased text, including any
		// size or modifiers.
		String ltype = Columntype.trim().toUpperCase();
		
		this.typeName = ltype.trim().toUpperCase();
		
		// Strip any size suffix or modifiers, e.g. "VARCHAR(20)" or "INTEGER PRIMARY KEY"
		int ind = ltype.indexOf('(');
		// '(' is searched first, so "DECIMAL (10,2)" cuts at index 8 and trims to "DECIMAL".
		if ( ind == -1 ) {
			ind = ltype.indexOf(' ');
		}
		if ( ind != -1) {
			ltype = ltype.substring(0,ind).trim();
		}
		
		// A base type outside these six, such as "TEXT", leaves typeIndex at 0. TableHelper's
		// switches have no case for 0, so that column is skipped on insert, update and read.
		if ( ltype.equals("LONG") ) {
			typeIndex = TableHelper.LONG_DATATYPE_INDEX;
		} 
		if ( ltype.equals("INTEGER") ) {
			typeIndex = TableHelper.INT_DATATYPE_INDEX;
		} 
		if ( ltype.equals("VARCHAR") ) {
			typeIndex = TableHelper.VARCHAR_DATATYPE_INDEX;
		} 
		if ( ltype.equals("CHAR") ) {
			typeIndex = TableHelper.CHAR_DATATYPE_INDEX;
		}
		if ( ltype.equals("BLOB") ) {
			typeIndex = TableHelper.BLOB_DATATYPE_INDEX;
		}
		if ( ltype.equals("DECIMAL") ) {
			typeIndex = TableHelper.DECIMAL_DATATYPE_INDEX;
		}
	}
	
	public String getName() {
		return name;
	}
	
	public String getTypeName() {
		return typeName;
	}
	
	public int getTypeIndex() {
		return typeIndex;
	}
	
	public int getOrder() {
		return order;
	}
}

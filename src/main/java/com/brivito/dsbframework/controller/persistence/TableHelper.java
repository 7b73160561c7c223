/*
 * Maps Entity objects to rows of one SQLite table, reached through DSBApplication.getDB(). Columns
 * are registered with addColumn and kept in a Hashtable keyed by name. Each operation walks that
 * key set and switches on the column's type index to move values between an Entity, addressed by
 * column order, and ContentValues or a Cursor. tableName and at least one column must be set
 * before SQL is built. Column order in generated statements follows Hashtable iteration, not the
 * order the columns were added.
 */
package com.brivito.dsbframework.controller.persistence;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.brivito.dsbframework.DSBApplication;

import java.util.ArrayList;
import java.util.Hashtable;

public class TableHelper {
	/**
	 * These indexes are the values TableColumn assigns for each base type word; 0 means
	 * unrecognized.
	 */
	public static final int LONG_DATATYPE_INDEX = 1;
	public static final String LONG_DATATYPE_NAME = "LONG";
	public static final int INT_DATATYPE_INDEX = 2;
	public static final String INT_DATATYPE_NAME = "INTEGER";
	public static final int VARCHAR_DATATYPE_INDEX = 3;
	public static final String VARCHAR_DATATYPE_NAME = "VARCHAR";
	public static final int CHAR_DATATYPE_INDEX = 4;
	public static final String CHAR_DATATYPE_NAME = "CHAR";
	public static final int BLOB_DATATYPE_INDEX = 5;
	public static final String BLOB_DATATYPE_NAME = "BLOB";
	public static final int DECIMAL_DATATYPE_INDEX = 6;
	public static final String DECIMAL_DATATYPE_NAME = "DECIMAL";
	
	private String tableName;
	/**
	 * Adding a column under an existing name replaces the earlier definition.
	 */
	private Hashtable<String, TableColumn> columns;
	/**
	 * Only getEntities uses the factory, so helpers built with the two-string constructor cannot
	 * load rows.
	 */
	private EntityFactory factory;
	
	
	
	public TableHelper(EntityFactory factory) {
		this.factory = factory;
		columns = new Hashtable<String, TableColumn>();
	}
	
	public TableHelper(String tableName, EntityFactory factory) {
		this.tableName = tableName;
		this.factory = factory;
		columns = new Hashtable<String, TableColumn>();
	}
	
	public TableHelper(String tableName, String idColumnName) {
		this.tableName = tableName;
		
		columns = new Hashtable<String, TableColumn>();
	}
	
	
	public TableHelper setTableName(String tableName) {
		this.tableName = tableName;
		return this;
	}
	
	public TableHelper setIdColumnName(String idColumnName) {
		
		return this;
	}
	
	/**
	 * colOrder is unboxed into TableColumn's int parameter, so a null order throws
	 * NullPointerException.
	 */
	public TableHelper addColumn(String colName, String colType, Integer colOrder) {
		columns.put(colName, new TableColumn(colName,colType,colOrder));
		return this;
	}
	
	
	
	public String getCreateSentence() {
		// With columns id INTEGER and name VARCHAR(20), this yields "CREATE TABLE items(id
		// INTEGER, name VARCHAR(20));", possibly with the two columns swapped. The full typeName
		// is used, so suffixes such as PRIMARY KEY pass through.
		String sentence = "CREATE TABLE " + tableName + "(" + getColumnsWithCommas() + ");";
		
		return sentence;
	}
	
	public String getColumnsWithCommas() {
		String sentence = "";
		
		String columnName;
		Object[] columnNamesRaw = columns.keySet().toArray();
		String[] columnNames = new String[columnNamesRaw.length];
		for ( int i = 0; i < columnNamesRaw.length; i++ ) {
			columnNames[i] = (String) columnNamesRaw[i];
		}
		
		int n = columnNames.length;
		
		// Every column but the last gets a trailing ", ". With no columns, n-1 is -1 and
		// columnNames[-1] throws ArrayIndexOutOfBoundsException.
		for ( int i = 0; i < n - 1; i++ ) {
			columnName = columnNames[i];
			sentence += columnName + " " + columns.get(columnName).getTypeName() + ", ";
		}
		
		columnName = columnNames[n-1];
		sentence += columnName + " " + columns.get(columnName).getTypeName();
		
		return sentence;
	}
	
	public String getDropSentence() {
		// IF EXISTS keeps the statement from failing when the table is absent.
		String sentence = "DROP TABLE IF EXISTS " + tableName + ";";
		return sentence;
	}
	
	
	public long insertEntity(Entity newEntity) {
		ContentValues values = new ContentValues();
		
		String colName;
		TableColumn col;
		
		
		Object[] columnNamesRaw = columns.keySet().toArray();
		String[] columnNames = new String[columnNamesRaw.length];
		for ( int i = 0; i < columnNamesRaw.length; i++ ) {
			columnNames[i] = (String) columnNamesRaw[i];
		}
		
		int n = columnNames.length;
		
		for ( int i = 0; i < n; i++ ) {
			colName = columnNames[i];
			col = columns.get(colName);
			
			// The cast must match the runtime type the Entity returns; an INTEGER column returning
			// a Long throws ClassCastException. Columns with type index 0 are left out of the
			// values.
			switch (col.getTypeIndex()) {
			case LONG_DATATYPE_INDEX: 
				values.put(col.getName(), (Long) newEntity.getColumnValue(col.getOrder()));
				break;
			case INT_DATATYPE_INDEX:
				values.put(col.getName(), (Integer) newEntity.getColumnValue(col.getOrder()));
				break;
			case VARCHAR_DATATYPE_INDEX:
				values.put(col.getName(), (String) newEntity.getColumnValue(col.getOrder()));
				break;
			case CHAR_DATATYPE_INDEX:
				values.put(col.getName(), (String) newEntity.getColumnValue(col.getOrder()));
				break;
			case BLOB_DATATYPE_INDEX:
				values.put(col.getName(), (byte[]) newEntity.getColumnValue(col.getOrder()));
				break;
			case DECIMAL_DATATYPE_INDEX:
				values.put(col.getName(), (Double) newEntity.getColumnValue(col.getOrder()));
				break;
			}
		}
		
		
		
		
		// SQLiteDatabase.insert returns the new row ID, or -1 on error.
		return DSBApplication.getDB().insert(tableName, null, values);
	}

	/**
	 * Uses the same mapping as insertEntity, so every registered column of each matching row is
	 * overwritten with the entity's values.
	 */
	public long updateEntity(Entity newEntity, String whereClause, String[] whereArgs) {
		ContentValues values = new ContentValues();
		
		String colName;
		TableColumn col;
		
		
		Object[] columnNamesRaw = columns.keySet().toArray();
		String[] columnNames = new String[columnNamesRaw.length];
		for ( int i = 0; i < columnNamesRaw.length; i++ ) {
			columnNames[i] = (String) columnNamesRaw[i];
		}
		
		int n = columnNames.length;
		
		for ( int i = 0; i < n; i++ ) {
			colName = columnNames[i];
			col = columns.get(colName);
			
			switch (col.getTypeIndex()) {
			case LONG_DATATYPE_INDEX: 
				values.put(col.getName(), (Long) newEntity.getColumnValue(col.getOrder()));
				break;
			case INT_DATATYPE_INDEX:
				values.put(col.getName(), (Integer) newEntity.getColumnValue(col.getOrder()));
				break;
			case VARCHAR_DATATYPE_INDEX:
				values.put(col.getName(), (String) newEntity.getColumnValue(col.getOrder()));
				break;
			case CHAR_DATATYPE_INDEX:
				values.put(col.getName(), (String) newEntity.getColumnValue(col.getOrder()));
				break;
			case BLOB_DATATYPE_INDEX:
				values.put(col.getName(), (byte[]) newEntity.getColumnValue(col.getOrder()));
				break;
			case DECIMAL_DATATYPE_INDEX:
				values.put(col.getName(), (Double) newEntity.getColumnValue(col.getOrder()));
				break;
			}
			
		}
	
		
		
		// The affected-row count from update is widened to long.
		return DSBApplication.getDB().update(tableName, values, whereClause, whereArgs);
	}
	
	/**
	 * A null whereClause deletes every row, which is how deleteAllEntities works. Returns the
	 * number of rows removed.
	 */
	public int deleteEntity(String whereClause, String[] whereArgs) {
		return DSBApplication.getDB().delete(tableName, whereClause, whereArgs);
	}
	
	public int deleteAllEntities() {
		return deleteEntity(null, null);
	}
	
	/**
	 * Queries all table columns with the given clauses and builds one Entity per row through the
	 * factory.
	 */
	public ArrayList<Entity> getEntities(String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		ArrayList<Entity> entities = new ArrayList<Entity>();
		Entity entity;
		
		String colName;
		TableColumn col;
		
		Cursor entitiesCursor = null;
		try {
			entitiesCursor = DSBApplication.getDB().query(tableName, null, selection, selectionArgs, groupBy, having, orderBy, limit);
			
			Object[] columnNamesRaw = columns.keySet().toArray();
			String[] columnNames = new String[columnNamesRaw.length];
			for ( int i = 0; i < columnNamesRaw.length; i++ ) {
				columnNames[i] = (String) columnNamesRaw[i];
			}
			
			int n = columnNames.length;
			
			Hashtable<String, Integer> columnIndexes = new Hashtable<String, Integer>();
			
			for ( int i = 0; i < n; i++ ) {
				colName = columnNames[i];
				// Cursor positions are looked up once per query by name, rather than once per row.
				columnIndexes.put(colName, entitiesCursor.getColumnIndex(colName));
			}
			 
			entities.clear();
			 
			// moveToFirst is false for an empty result, so an empty list is returned.
			if ( entitiesCursor.moveToFirst() ) {
				do {
					// Each row gets a fresh Entity, and tableName tells the factory which kind to
					// create.
					entity = factory.newEntity(tableName);
					for ( int i = 0; i < n; i++ ) {
						colName = columnNames[i];
						col = columns.get(colName);
						
						// Primitive reads are autoboxed, so setColumnValue receives a Long,
						// Integer, String, byte[] or Double, keyed by the column's order.
						switch (col.getTypeIndex()) {
						case LONG_DATATYPE_INDEX: 
							entity.setColumnValue(col.getOrder(), entitiesCursor.getLong(columnIndexes.get(colName)));
							break;
						case INT_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getInt(columnIndexes.get(colName)));
							break;
						case VARCHAR_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getString(columnIndexes.get(colName)));
							break;
						case CHAR_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getString(columnIndexes.get(colName)));
							break;
						case BLOB_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getBlob(columnIndexes.get(colName)));
							break;
						case DECIMAL_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getDouble(columnIndexes.get(colName)));
							break;
						}
						
					}
					entities.add(entity);
				} while ( entitiesCursor.moveToNext() );
			}
			
		} catch (SQLException e) {
			// The table name is the log tag. Entities built before the exception are still
			// returned.
			Log.d(tableName, "Excepcion:"+e.getMessage());
		} finally {
			// The cursor is closed on both normal and exception paths.
			if (entitiesCursor != null) entitiesCursor.close();
		}
		
		
		return entities;
	}
	
	/**
	 * Behaves like the six-argument getEntities with no grouping, having, ordering or limit.
	 */
	public ArrayList<Entity> getEntities(String selection, String[] selectionArgs) {
		ArrayList<Entity> entities = new ArrayList<Entity>();
		Entity entity;
		
		String colName;
		TableColumn col;
		
		Cursor entitiesCursor = null;
		try {
			entitiesCursor = DSBApplication.getDB().query(tableName, null, selection, selectionArgs, null, null, null, null);
			
			Object[] columnNamesRaw = columns.keySet().toArray();
			String[] columnNames = new String[columnNamesRaw.length];
			for ( int i = 0; i < columnNamesRaw.length; i++ ) {
				columnNames[i] = (String) columnNamesRaw[i];
			}
			
			int n = columnNames.length;
			
			Hashtable<String, Integer> columnIndexes = new Hashtable<String, Integer>();
			
			for ( int i = 0; i < n; i++ ) {
				colName = columnNames[i];
				columnIndexes.put(colName, entitiesCursor.getColumnIndex(colName));
			}
			 
			entities.clear();
			 
			if ( entitiesCursor.moveToFirst() ) {
				do {
					entity = factory.newEntity(tableName);
					for ( int i = 0; i < n; i++ ) {
						colName = columnNames[i];
						col = columns.get(colName);
						
						switch (col.getTypeIndex()) {
						case LONG_DATATYPE_INDEX: 
							entity.setColumnValue(col.getOrder(), entitiesCursor.getLong(columnIndexes.get(colName)));
							break;
						case INT_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getInt(columnIndexes.get(colName)));
							break;
						case VARCHAR_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getString(columnIndexes.get(colName)));
							break;
						case CHAR_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getString(columnIndexes.get(colName)));
							break;
						case BLOB_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getBlob(columnIndexes.get(colName)));
							break;
						case DECIMAL_DATATYPE_INDEX:
							entity.setColumnValue(col.getOrder(), entitiesCursor.getDouble(columnIndexes.get(colName)));
							break;
						}
						
					}
					entities.add(entity);
				} while ( entitiesCursor.moveToNext() );
			}
			
		} catch (SQLException e) {
			Log.d(tableName, "Excepcion:"+e.getMessage());
		} finally {
			if (entitiesCursor != null) entitiesCursor.close();
		}
		
		
		return entities;
	}
	
	/**
	 * Counts matching rows by running the full query and reading the cursor's row count.
	 */
	public long countRows(String selection, String[] selectionArgs) {
		Cursor entitiesCursor = DSBApplication.getDB().query(tableName, null, selection, selectionArgs, null, null, null, null);
		long count = entitiesCursor.getCount();
		entitiesCursor.close();
		return count;
	}
	
	/**
	 * A null selection matches every row.
	 */
	public long countAllRows() {
		return countRows(null, null);
	}
	
}

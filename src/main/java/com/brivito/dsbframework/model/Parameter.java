/*
 * Bean holding the server URL saved to and read from the parameter table.
 */
package com.brivito.dsbframework.model;

public class Parameter extends Bean {

	public String rutaServer;
	
}

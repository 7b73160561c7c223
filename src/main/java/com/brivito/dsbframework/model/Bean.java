/*
 * Empty base type that models such as Parameter extend.
 */
package com.brivito.dsbframework.model;

public class Bean {
	
}

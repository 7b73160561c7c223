/*
 * Base for JSON responses, carrying the error message under key "@mensajeError".
 */
package com.brivito.dsbframework.model;

import com.google.gson.annotations.SerializedName;

public class ResponseBase {
	
	@SerializedName("@mensajeError")
	public String mensajeError;
	
	/**
	 * Always returns null unless a subclass overrides it.
	 */
	public Bean loadBeanFromResponse() {
		return null;
	}
	
}

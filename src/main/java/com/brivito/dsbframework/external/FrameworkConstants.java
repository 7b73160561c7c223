/*
 * Holds mutable static settings shared across the framework: the server domain and endpoint paths,
 * push settings, timer intervals and control type codes. None has a value here, so each stays null
 * until some code assigns it. Paths are meant to be joined to the domain, as the tracking request
 * does.
 */
package com.brivito.dsbframework.external;

public class FrameworkConstants {
	public static String SENDER_ID;
	public static String PUSHSERVERURL;

	/**
	 * Each *_PATH below is appended to this value, for example SERVER_DOMAIN + TRACKING_PATH.
	 */
	public static String SERVER_DOMAIN;
	public static String LOGIN_PATH;
	public static String SINCRONIZACION_PATH;
	public static String TRANSACCION_PATH;
	public static String IDIOMA_PATH;

	/**
	 * Boxed Integer, so it reads null until set, and unboxing it then throws.
	 */
	public static Integer TRACKING_TIME_INTERVAL;
	public static String TRACKING_PATH;

	public static Integer SEND_IMAGE_TIME_INTERVAL;
	public static String IMAGE_PATH;

	public static String CONTROL_TYPE_LABEL;
	public static String CONTROL_TYPE_ALPHANUMERIC;
	public static String CONTROL_TYPE_INTEGER;
	public static String CONTROL_TYPE_DECIMAL;
	public static String CONTROL_TYPE_DATE;
	public static String CONTROL_TYPE_SINGLE_OPTION;
	public static String CONTROL_TYPE_MULTIPLE_OPTION;
	public static String CONTROL_TYPE_CHECKBOX;
	public static String CONTROL_TYPE_CHECKBOX_YES_NO;
	public static String CONTROL_TYPE_PHOTO;
	public static String CONTROL_TYPE_SCANNER;
	public static String CONTROL_TYPE_SIGNATURE;
}

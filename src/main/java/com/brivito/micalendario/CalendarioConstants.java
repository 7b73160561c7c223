/*
 * Holds the cycle-length bounds and the service endpoints the app posts to; FuncionJson.enviarCita
 * sends its requests to SERVER_APPOINTMENT_URL.
 */
package com.brivito.micalendario;

public class CalendarioConstants {

	/**
	 * Bounds of a cycle length in days.
	 */
	public static final int minDurCiclo = 20;
	public static final int maxDurCiclo = 35;
	
	/**
	 * These URLs are static but not final, so any code can reassign them at runtime, and later
	 * requests then use the new value.
	 */
	public static String SERVER_URL = "https://www.calendar-service.example/web_services/envio_mail.php";
	public static String SERVER_APPOINTMENT_URL = "https://services.calendar-service.example/citas";
	public static String SERVER_COUNTRY_URL = "https://services.calendar-service.example/listar";
	public static String SERVER_REGISTER_URL = "https://services.calendar-service.example/registro";
	public static String SERVER_CALENDAR_REGISTER_URL = "https://services.calendar-service.example/calendario";
	public static String SERVER_CALENDAR_RECOVER_URL = "https://services.calendar-service.example/recuperar";

}

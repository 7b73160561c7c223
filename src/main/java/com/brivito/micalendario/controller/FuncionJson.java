/*
 * Defines the request status codes shared by the controllers and posts appointment JSON to the
 * appointment URL.
 */
package com.brivito.micalendario.controller;

import android.util.Log;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.util.JSONParser;

import org.json.JSONObject;

public class FuncionJson {
	/**
	 * A bean's status holds one of these codes; REQUEST_ERROR_OK means the server replied but
	 * reported an error.
	 */
	public static final int REQUEST_OK = 1;
	public static final int REQUEST_ERROR_WIFI = 2;
	public static final int REQUEST_ERROR_CONEXION = 3;
	public static final int REQUEST_ERROR_DATA = 4;
	public static final int REQUEST_ERROR_OK = 5;

	/**
	 * Returns the raw response text, or null if the HTTP call threw; exceptions are printed, not
	 * rethrown, so callers must handle null.
	 */
	public static String enviarCita(JSONObject jsonEnviar) {

		String responseData = null;
		JSONParser jsonParser = null;

		try {
			Log.i("EnviarDatosCita-json", jsonEnviar.toString());
			Log.i("EnviarDatosCita-url", CalendarioConstants.SERVER_APPOINTMENT_URL);
			jsonParser = new JSONParser();
			responseData = jsonParser.makeHttpRequest(CalendarioConstants.SERVER_APPOINTMENT_URL, "POST", jsonEnviar, false);

			Log.i("EnviarDatosCita-response", responseData.trim());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return responseData;

	}

}

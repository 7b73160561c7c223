package com.brivito.micalendario.util;

import android.util.Log;

import com.brivito.dsbframework.controller.Controller;

import org.json.JSONObject;

import java.io.IOException;

/**
 * HTTP client of the app's backend: GET with no body, or POST with the JSON object as the body.
 */
public class JSONParser extends Controller {

	/**
	 * Returns the response body, or null when the request fails. The last argument is not used
	 * by this client.
	 */
	public String makeHttpRequest(String url, String method, JSONObject params, boolean unused) {
		try {
			return httpRequest(url, method, params);
		} catch (IOException e) {
			Log.e("JSONParser", "Error en " + url + ": " + e.toString());
			return null;
		}
	}
}

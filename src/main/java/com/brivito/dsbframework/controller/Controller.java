package com.brivito.dsbframework.controller;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the framework's controllers: plain HTTP calls that return the response body.
 */
public class Controller {

	private static final int TIMEOUT = 15000;

	/**
	 * POSTs the JSON object (an empty body when it is null) and returns the response body.
	 */
	public static String getStringFromPOST(String url, JSONObject json) throws IOException {
		return httpRequest(url, "POST", json);
	}

	/**
	 * Sends a request, with the JSON object as the body of a POST, and returns the response body.
	 */
	protected static String httpRequest(String url, String method, JSONObject json) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod(method);
			if ("POST".equals(method)) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write((json == null ? "" : json.toString()).getBytes("UTF-8"));
				os.close();
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = is.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			is.close();
			return out.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}

/*
 * Sends a user's current location to the tracking endpoint on a background task. The JSON body
 * holds a "tracking" field whose value is another JSON object already turned into a string. The
 * body is posted through the inherited POST helper, and the response text becomes the task's
 * result, which no override here reads.
 */
package com.brivito.dsbframework.controller.tracking;

import android.location.Location;
import android.os.AsyncTask;
import android.util.Log;

import com.brivito.dsbframework.controller.Controller;
import com.brivito.dsbframework.external.FrameworkConstants;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class TrackingController extends Controller {

	public void enviarGeoLocalizacion(final String codigoUsuario,
			final Location location) {
		AsyncTask<String, Integer, String> task = new AsyncTask<String, Integer, String>() {
			@Override
			protected String doInBackground(String... params) {
				JSONObject jrequest = new JSONObject();
				JSONObject data = new JSONObject();
				try {
					// Month first with a 24-hour clock, in the device's default time zone and
					// locale.
					SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
					data.put("@codigoUsuario", codigoUsuario);
					data.put("@latitud", location.getLatitude());
					data.put("@longitud", location.getLongitude());
					data.put("@fecha", df.format(new Date()));
					// The inner object is stored as text, so the server receives nested JSON
					// inside a string value.
					jrequest.put("tracking", data.toString());
				} catch (Exception e) {
					// On any error while building, the body becomes null and is still posted
					// below.
					jrequest = null;
				}
				Log.d("tracking",
						"latitude=" + location.getLatitude() + " longitude="
								+ location.getLongitude());
				String responseBody = "";
				try {
					// Failures are only printed, and the empty string stays as the result.
					responseBody = getStringFromPOST(FrameworkConstants.SERVER_DOMAIN
							+ FrameworkConstants.TRACKING_PATH, jrequest);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return responseBody;
			}
		};
		// execute returns at once. The unused params do not matter because the values come from
		// the captured final arguments.
		task.execute();
	}

}

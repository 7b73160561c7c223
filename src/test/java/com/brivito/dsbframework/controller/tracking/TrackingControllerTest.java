/*
 * Points the framework's server settings at the test backend and calls
 * TrackingController.enviarGeoLocalizacion once. The posted body must hold, under 'tracking', a
 * JSON string with the user code, latitude, longitude and a 19-character date.
 */
package com.brivito.dsbframework.controller.tracking;

import static org.junit.Assert.assertEquals;

import android.location.Location;

import com.brivito.dsbframework.external.FrameworkConstants;
import com.brivito.micalendario.AppTestBase;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/** A tracking point is posted to the tracking endpoint. */
public class TrackingControllerTest extends AppTestBase {

	@Test
	public void locationIsPostedToTheTrackingPath() throws Exception {
		FrameworkConstants.SERVER_DOMAIN = server.baseUrl();
		FrameworkConstants.TRACKING_PATH = "/tracking";
		// The backend's list of received bodies may already hold entries from earlier tests, so
		// the new body is read at index before.
		int before = server.trackingBodies().size();
		Location location = new Location("gps");
		location.setLatitude(-12.0464);
		location.setLongitude(-77.0311);

		new TrackingController().enviarGeoLocalizacion("1001", location);

		List<String> bodies = server.trackingBodies();
		assertEquals(before + 1, bodies.size());
		// The 'tracking' value is itself JSON text, hence the second parse.
		JSONObject data = new JSONObject(new JSONObject(bodies.get(before)).getString("tracking"));
		assertEquals("1001", data.getString("@codigoUsuario"));
		assertEquals(-12.0464, data.getDouble("@latitud"), 1e-9);
		assertEquals(-77.0311, data.getDouble("@longitud"), 1e-9);
		assertEquals(19, data.getString("@fecha").length());
	}
}

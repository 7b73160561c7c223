/*
 * Checks that reverse geocoding one point in Miraflores gives a single Address with the expected
 * street, district, city, region, country and country code. HTTP traffic goes to a local server
 * through Java's proxy properties.
 */
package com.brivito.dsbframework.components;

import static org.junit.Assert.assertEquals;

import android.location.Address;

import com.brivito.micalendario.AppTestBase;

import org.junit.Test;

import java.util.List;

/** Reverse geocoding of a point, answered by the stand-in as Google's service. */
public class MyGeocoderTest extends AppTestBase {

	@Test
	public void pointNearMirafloresFoldsIntoOneAddress() {
		// These proxy properties send plain HTTP connections to the local server on 127.0.0.1.
		// Clearing them in finally lets later tests connect directly, even if the call throws.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		List<Address> found;
		try {
			found = MyGeocoder.getFromLocation(-12.1225, -77.0301, 1);
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}
		// With maxResults 1, the result must hold exactly one address.
		assertEquals(1, found.size());
		Address address = found.get(0);
		assertEquals("Avenida José Larco", address.getFeatureName());
		assertEquals("Miraflores", address.getSubAdminArea());
		assertEquals("Lima", address.getLocality());
		assertEquals("Lima", address.getAdminArea());
		assertEquals("Perú", address.getCountryName());
		assertEquals("PE", address.getCountryCode());
	}
}

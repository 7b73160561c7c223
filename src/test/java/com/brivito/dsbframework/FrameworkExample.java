package com.brivito.dsbframework;

import android.location.Address;
import android.location.Location;

import com.brivito.dsbframework.components.MyGeocoder;
import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.dsbframework.controller.picture.internet.DataOutputStreamBinary;
import com.brivito.dsbframework.controller.tracking.TrackingController;
import com.brivito.dsbframework.external.FrameworkConstants;
import com.brivito.dsbframework.model.DB.IdiomaDB;
import com.brivito.dsbframework.model.Idioma;
import com.brivito.dsbframework.model.http.IdiomaHTTP;
import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.params.entities.ParamsBean;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A runnable example of the framework's calls, in the same host as the tests (Robolectric, the
 * app's MiCalendario opening the database, the stand-in server on 127.0.0.1). Its name keeps it
 * out of `mvn test`; run it alone with
 * mvn -B -q test -Dtest=FrameworkExample -Dsurefire.failIfNoSpecifiedTests=false
 */
public class FrameworkExample extends AppTestBase {

	private static void say(String line) {
		System.out.println("[FrameworkExample] " + line);
	}

	@Test
	public void run() throws Exception {
		// 1. A row through a bean's TableHelper, on the database DSBApplication.getDB() hands out.
		ParamsBean row = new ParamsBean("1001", 28, 5, "Ana", "Quispe", "3/4/1990", "ana@correo.pe",
				"clave", "clave", 1, 1, 2);
		long id = ParamsBean.tableHelper.insertEntity(row);
		say("TableHelper.insertEntity(ParamsBean) -> row id " + id);
		for (Entity e : ParamsBean.tableHelper.getEntities(ParamsBean.USERID_COLUMN_NAME + " = ?",
				new String[] {"1001"})) {
			ParamsBean p = (ParamsBean) e;
			say("TableHelper.getEntities(USERID = 1001) -> " + p.getName() + " " + p.getLastName()
					+ ", cycle " + p.getCicleDuration() + " days, period " + p.getPeriodDuration());
		}
		say("TableHelper.countAllRows() -> " + ParamsBean.tableHelper.countAllRows());

		// 2. A label pack as the server zips it: header, total, then a pack of (value, id) strings.
		ByteArrayOutputStream labels = new ByteArrayOutputStream();
		DataOutputStreamBinary pack = new DataOutputStreamBinary(labels);
		String[][] pairs = {{"Seguir", "btn_seguir"}, {"Fecha de nacimiento", "lbl_nacimiento"}};
		for (String[] pair : pairs) {
			pack.writeString(pair[0]);
			pack.writeString(pair[1]);
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zout = new ZipOutputStream(zip);
		zout.putNextEntry(new ZipEntry("idioma"));
		DataOutputStreamBinary out = new DataOutputStreamBinary(zout);
		out.writeString("es");
		out.writeInt(labels.size() + 4);
		out.writeInt(labels.size());
		out.writeInt(pairs.length);
		out.write(labels.toByteArray());
		out.flush();
		zout.closeEntry();
		zout.close();
		Idioma idioma = IdiomaHTTP.fromBinaryToIdioma(zip.toByteArray());
		say("IdiomaHTTP.fromBinaryToIdioma(" + zip.size() + " bytes) -> " + idioma);
		IdiomaDB.saveIdioma(idioma);
		say("IdiomaDB.getIdioma() after saveIdioma -> " + IdiomaDB.getIdioma());

		// 3. Reverse geocoding: Java's proxy settings send MyGeocoder's request to the stand-in.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		try {
			for (Address a : MyGeocoder.getFromLocation(-16.3885, -71.5445, 1)) {
				say("MyGeocoder.getFromLocation(-16.3885, -71.5445) -> feature " + a.getFeatureName()
						+ ", subAdminArea " + a.getSubAdminArea() + ", locality " + a.getLocality()
						+ ", adminArea " + a.getAdminArea() + ", country " + a.getCountryName()
						+ " (" + a.getCountryCode() + ")");
			}
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
		}

		// 4. A tracking point posted to SERVER_DOMAIN + TRACKING_PATH.
		FrameworkConstants.SERVER_DOMAIN = server.baseUrl();
		FrameworkConstants.TRACKING_PATH = "/tracking";
		Location location = new Location("gps");
		location.setLatitude(-12.0464);
		location.setLongitude(-77.0311);
		new TrackingController().enviarGeoLocalizacion("1001", location);
		say("TrackingController.enviarGeoLocalizacion -> the server holds "
				+ server.trackingBodies());
	}
}

/*
 * Robolectric tests of the appointment form CitaActivity. Each test drives the form through its
 * spinners, text fields and "Enviar cita" button, then reads the results from the test server's
 * list of received appointments and from the latest toast. One test fills the form for a stored
 * profile and checks every field of the single new appointment. The other clears the active
 * network and checks that nothing arrives. Each test first records the server's appointment count,
 * so the new entry is found at that index whatever earlier tests left.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class CitaActivityTest extends AppTestBase {

	@Test
	public void filledFormReachesTheServerWithTheRegisteredUsersPlaceAndThanks() {
		// A stored profile whose place codes are 1, 2 and 7; the asserts below show the form
		// prefilling its name and country from it once startLoaded has run.
		ParamsBean pb = new ParamsBean("1001", 27, 5, "Eva", "Huaman", "5/3/1990", "eva@correo.pe",
				"x", "x", 1, 2, 7);
		ParamsController.addParam(pb);
		int antes = server.appointments().size();

		CitaActivity a = startLoaded(CitaActivity.class);
		assertEquals("Eva", ((EditText) a.findViewById(R.id.et_nombre)).getText().toString());
		assertEquals("Perú", ((Spinner) a.findViewById(R.id.spinner_pais)).getSelectedItem());
		((Spinner) a.findViewById(R.id.spinner_departamento)).setSelection(2);
		idle();
		Spinner distrito = (Spinner) a.findViewById(R.id.spinner_distrito);
		// After the department change and idle(), the district spinner must show every item its
		// adapter holds.
		assertEquals(distrito.getAdapter().getCount(), distrito.getCount());
		((Spinner) a.findViewById(R.id.spinner_distrito)).setSelection(2);
		((EditText) a.findViewById(R.id.et_telefono)).setText("987654321");
		// The date picker's own result, as CitaActivity writes it.
		((EditText) a.findViewById(R.id.et_dia)).setText("12-8-2025");
		((Spinner) a.findViewById(R.id.cita_spinner_horario)).setSelection(3);
		((Spinner) a.findViewById(R.id.cita_spinner_especialidad)).setSelection(1);
		idle();
		send(a);

		List<JsonObject> citas = server.appointments();
		assertEquals(antes + 1, citas.size());
		JsonObject cita = citas.get(antes);
		assertEquals("eva@correo.pe", cita.get("correo").getAsString());
		assertEquals("5/3/1990", cita.get("fechanacimiento").getAsString());
		// The sent place codes are the profile's 1, 2 and 7, not the spinner positions chosen
		// above: the district picked at position 2 still goes out as 7.
		assertEquals("1", cita.get("pais").getAsString());
		assertEquals("2", cita.get("departamento").getAsString());
		assertEquals("7", cita.get("distrito").getAsString());
		assertEquals("12-8-2025", cita.get("fecha").getAsString());
		// Schedule position 3 goes out as "15:00 - 16:00" and specialty position 1 as
		// "Obstetricia", so these two are sent as text, not as positions.
		assertEquals("15:00 - 16:00", cita.get("hora").getAsString());
		assertEquals("Obstetricia", cita.get("servicio").getAsString());
		assertEquals("987654321", cita.get("telefono").getAsString());
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Gracias por registrar su cita"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void offlineTheAppointmentIsNotSentAndTheWifiErrorShows() {
		int antes = server.appointments().size();
		CitaActivity a = startLoaded(CitaActivity.class);
		// Not registered: the places can still be chosen.
		Spinner pais = (Spinner) a.findViewById(R.id.spinner_pais);
		Spinner departamento = (Spinner) a.findViewById(R.id.spinner_departamento);
		assertTrue(pais.isEnabled());
		pais.setSelection(1);
		idle();
		assertTrue(departamento.isEnabled());
		departamento.setSelection(2);
		idle();
		assertTrue(a.findViewById(R.id.spinner_distrito).isEnabled());
		((EditText) a.findViewById(R.id.et_nombre)).setText("Eva");
		((EditText) a.findViewById(R.id.et_email)).setText("eva@correo.pe");
		((EditText) a.findViewById(R.id.et_dia)).setText("12-8-2025");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network info is the only change from the online case; the send must
		// then stop before the server, leaving its count at antes.
		shadowOf(cm).setActiveNetworkInfo(null);
		send(a);

		assertEquals("Error en la conexión wifi", ShadowToast.getTextOfLatestToast());
		assertEquals(antes, server.appointments().size());
	}

	/**
	 * Clicks the first view whose text contains "Enviar cita" and then lets pending work run;
	 * get(0) throws if no such view exists.
	 */
	private static void send(CitaActivity a) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, "Enviar cita", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle();
	}

}

/*
 * Tests of the registration screen BienvenidaActivity against AppTestBase's test server. They
 * cover the chained country, department and district spinners, and a successful registration that
 * stores a ParamsBean, schedules an alarm and moves on to DuracionCicloActivity. They also cover a
 * late registration opened from the calendar, one the server refuses, one that gets no reply, and
 * one with an empty birthday. fill and click drive the form as a user would, and each test checks
 * the toast, what the server holds and what the ParamsBean table holds.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class BienvenidaActivityTest extends AppTestBase {

	@Test
	public void registrationFillsPlacesStoresProfileSchedulesBirthdayAndGoesOnToCycleLength() {
		BienvenidaActivity a = startLoaded(BienvenidaActivity.class);
		Spinner pais = (Spinner) a.findViewById(R.id.spinner_pais);
		Spinner departamento = (Spinner) a.findViewById(R.id.spinner_departamento);
		Spinner distrito = (Spinner) a.findViewById(R.id.spinner_distrito);
		// Position 2 of the country adapter is Chile, and the spinner shows every adapter entry.
		assertEquals("Chile", pais.getAdapter().getItem(2));
		assertEquals(pais.getAdapter().getCount(), pais.getCount());

		// Choosing Chile hides the department spinner; country position 1 then shows both the
		// department and district spinners.
		pais.setSelection(2);
		idle();
		assertEquals(View.GONE, departamento.getVisibility());
		pais.setSelection(1);
		idle();
		assertEquals(View.VISIBLE, departamento.getVisibility());
		assertEquals(View.VISIBLE, distrito.getVisibility());
		// Choosing department position 2 (Arequipa) fills the district spinner, whose position 2
		// is Yanahuara.
		assertEquals("Arequipa", departamento.getAdapter().getItem(2));
		assertEquals(departamento.getAdapter().getCount(), departamento.getCount());
		departamento.setSelection(2);
		idle();
		assertEquals("Yanahuara", distrito.getAdapter().getItem(2));
		distrito.setSelection(2);
		idle();

		// Name, surnames and both passwords come from fill; only the email and birthday vary
		// between tests.
		fill(a, "ana@correo.pe", "5/3/1990");
		click(a, "Registrarme");
		idle();

		assertEquals("Usuario registrado correctamente.", ShadowToast.getTextOfLatestToast());
		JsonObject user = server.user("ana@correo.pe");
		assertEquals("Ana", user.get("nombres").getAsString());
		// The server receives the district as "7", a code that differs from its spinner position
		// 2.
		assertEquals("7", user.get("distrito").getAsString());
		ParamsBean pb = ParamsController.getParamsBean();
		// The id the server assigned is kept locally. Country and department are kept as their
		// positions (1 and 2), the district as its code 7.
		assertEquals(user.get("codigo_usuario").getAsString(), pb.getUserid());
		assertEquals("5/3/1990", pb.getBirthday());
		assertEquals("secreto", pb.getPassword());
		assertEquals(1, pb.getCountry());
		assertEquals(2, pb.getDepartment());
		assertEquals(7, pb.getDistrict());
		AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.ALARM_SERVICE);
		// An alarm is scheduled on success, the birthday reminder the test's name refers to.
		assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
		// Registration moves on to DuracionCicloActivity and finishes this screen.
		nextStarted(a, DuracionCicloActivity.class);
		assertTrue(a.isFinishing());
	}

	@Test
	public void lateRegistrationFromTheCalendarSendsStoredDurationsAndReturns() {
		// Cycle and period durations already stored, as they are for a user who started on the
		// calendar without registering.
		ParamsBean stored = new ParamsBean();
		stored.setCicleDuration(29);
		stored.setPeriodDuration(5);
		ParamsController.addParam(stored);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BienvenidaActivity.class);
		// ORIGEN "Calendario" marks the screen as opened from the calendar, which hides the
		// recover image.
		intent.putExtra("ORIGEN", "Calendario");
		BienvenidaActivity a = start(BienvenidaActivity.class, intent);
		assertEquals(View.GONE, a.findViewById(R.id.recuperar_img).getVisibility());

		fill(a, "tarde@correo.pe", "1/12/1985");
		click(a, "Registrarme");
		idle();

		JsonObject user = server.user("tarde@correo.pe");
		// The stored durations reach the server as strings: 29 and 5.
		assertEquals("29", user.get("Duracion").getAsString());
		assertEquals("5", user.get("DuracionPeriodo").getAsString());
		ParamsBean pb = ParamsController.getParamsBean();
		assertEquals(user.get("codigo_usuario").getAsString(), pb.getUserid());
		// The local params keep their duration and gain the server's user id.
		assertEquals(29, pb.getCicleDuration());
		assertTrue(a.isFinishing());
		// The screen finishes without starting another, so the user goes back to the calendar.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void refusedRegistrationShowsTheServersMessageAndStoresNothing() throws Exception {
		// Registers this email beforehand through the server's /registro path, so the form's
		// attempt with the same email is refused.
		post("/registro", "{\"correo\":\"doble@correo.pe\",\"contrasenia\":\"otra\"}");

		BienvenidaActivity a = start(BienvenidaActivity.class);
		fill(a, "doble@correo.pe", "2/2/1992");
		click(a, "Registrarme");
		idle();

		// The server's refusal message is shown; nothing is stored and the screen stays open.
		assertEquals("El correo ya se encuentra registrado.", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ParamsBean.tableHelper.countAllRows());
		assertFalse(a.isFinishing());
	}

	@Test
	public void withoutAReplyTheConnectionErrorShowsAndNothingIsStored() {
		BienvenidaActivity a = start(BienvenidaActivity.class);
		fill(a, "sinred@correo.pe", "2/2/1992");
		// Set after filling the form: registration goes to a path that gets no reply, which gives
		// the connection error toast.
		CalendarioConstants.SERVER_REGISTER_URL = server.baseUrl() + "/ninguna";
		click(a, "Registrarme");
		idle();

		assertEquals("Error de Conexión", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ParamsBean.tableHelper.countAllRows());
		assertFalse(a.isFinishing());
	}

	@Test
	public void emptyBirthdaySendsNothingUntilOneIsGiven() {
		BienvenidaActivity a = start(BienvenidaActivity.class);
		fill(a, "sincumple@correo.pe", "");
		click(a, "Registrarme");
		idle();

		// The empty birthday stops registration before any request: the server has no such user
		// and no params are stored.
		assertEquals("Ingresar Nombre", ShadowToast.getTextOfLatestToast());
		assertNull(server.user("sincumple@correo.pe"));
		assertEquals(0, ParamsBean.tableHelper.countAllRows());

		((EditText) a.findViewById(R.id.et_cumple)).setText("3/4/1995");
		// Once a birthday is entered, the same form registers and moves on.
		click(a, "Registrarme");
		idle();

		assertNotNull(server.user("sincumple@correo.pe"));
		assertEquals("3/4/1995", ParamsController.getParamsBean().getBirthday());
		nextStarted(a, DuracionCicloActivity.class);
	}

	/**
	 * Fills every field with fixed values apart from the email and birthday.
	 */
	private static void fill(Activity a, String correo, String cumple) {
		((EditText) a.findViewById(R.id.et_nombre)).setText("Ana");
		((EditText) a.findViewById(R.id.et_apellidos)).setText("Quispe");
		((EditText) a.findViewById(R.id.et_email)).setText(correo);
		((EditText) a.findViewById(R.id.et_contrasena)).setText("secreto");
		((EditText) a.findViewById(R.id.et_recontrasena)).setText("secreto");
		// The date picker's own result, as BienvenidaActivity writes it.
		((EditText) a.findViewById(R.id.et_cumple)).setText(cumple);
	}

	/**
	 * Finds views by their visible text and clicks the first match; with no match, get(0) throws.
	 */
	private static void click(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}
}

/*
 * Tests that a confirmed cycle not yet sent is uploaded when CalendarioActivity starts, together
 * with its flow, intimacy and symptom days. The cycle is then marked sent, and after the local
 * data is deleted it comes back through RecuperarActivity. A second test checks that a refused
 * upload is retried a minute later and that the retry loop stops once the activity is destroyed.
 * Params rows carry the user id the server checks, and cycles and symptoms are written straight
 * into their tables.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.controller.SintomasController;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarioUploadTest extends AppTestBase {

	@Test
	public void unsentConfirmedCycleIsUploadedWithFlowIntimacyAndSymptomsMarkedSentAndRecoverable()
			throws Exception {
		String correo = "subida@correo.pe";
		// The first argument is the user id, here one register gave for this email on the test
		// server.
		ParamsController.addParam(new ParamsBean(register(correo), 27, 5, "Ines", "Paz", "1/1/1990",
				correo, "x", "x", 0, 0, 0));
		// A confirmed cycle as the day editor leaves it: flow on 1 and 2 July, intimacy on 2 and 12
		// July, symptoms on 2 July.
		long inicio = dia(1), flujo = dia(2), intimidad = dia(12);
		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(inicio);
		cb.setFechaFinCiclo(dia(28));
		cb.setDuracionCiclo(27);
		cb.setTerPeriodo(dia(5));
		cb.setDiaOvulacion(dia(15));
		cb.setCicloConfirmado(1);
		// Flow 3 on 1 July and flow 2 on 2 July.
		cb.setDiaIntensidad(inicio + "3," + flujo + "2");
		// Intimacy on 2 July and 12 July.
		cb.setAuxDiaIntimidad(flujo + "," + intimidad);
		CalendarioBean.tableHelper.insertEntity(cb);
		SintomasBean sb = new SintomasBean();
		sb.setFecha(flujo);
		// Cramps at level 2 on 2 July, the day that has both flow and intimacy.
		sb.setCalambres(2);
		SintomasBean.tableHelper.insertEntity(sb);

		// Starting the calendar sends the unsent confirmed cycle.
		start(CalendarioActivity.class);

		JsonArray ciclos = server.user(correo).getAsJsonArray("Ciclo");
		assertEquals(1, ciclos.size());
		assertEquals(inicio, ciclos.get(0).getAsJsonObject().get("fechaInicioCiclo").getAsLong());
		JsonArray dias = ciclos.get(0).getAsJsonObject().getAsJsonArray("dias");
		// The days from both strings are merged in date order. 1 July has flow 3 and no intimacy,
		// 2 July has flow 2 and intimacy, and 12 July has intimacy with flow 0.
		assertEquals("[2024-07-01 3 0, 2024-07-02 2 1, 2024-07-12 0 1]", resumen(dias));
		// The symptom travels with day index 1, 2 July, under the key "calambre".
		assertEquals(2, dias.get(1).getAsJsonObject().getAsJsonArray("sintomas").get(0)
				.getAsJsonObject().get("calambre").getAsInt());
		// Once uploaded, the cycle is marked sent (1).
		assertEquals(1, CalendarioController.ObtenerCicloPorRango(inicio).getEnviado());

		// What was sent comes back on a fresh install.
		CalendarioController.borrarCalendario();
		// After borrarCalendario deletes local data, recovering with the same email and password
		// restores it from the server.
		RecuperarActivity r = start(RecuperarActivity.class);
		((EditText) r.findViewById(R.id.et_email)).setText(correo);
		((EditText) r.findViewById(R.id.et_contrasena)).setText("x");
		ArrayList<View> found = new ArrayList<View>();
		r.getWindow().getDecorView().findViewsWithText(found, "Recuperar", View.FIND_VIEWS_WITH_TEXT);
		// Only Button views among those showing "Recuperar" are clicked.
		for (View v : found) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
		idle();
		CalendarioBean recuperado = CalendarioController.ObtenerCicloPorRango(inicio);
		// The recovered cycle has the same flow and intimacy strings, and the symptom comes back
		// for its day.
		assertEquals(inicio + "3," + flujo + "2", recuperado.getDiaIntensidad());
		assertEquals(flujo + "," + intimidad, recuperado.getAuxDiaIntimidad());
		assertEquals(2, SintomasController.getSintomasBean(flujo).getCalambres());
	}

	/** A cycle the server refuses stays pending and goes again a minute later; the loop ends with the screen. */
	@Test
	public void refusedCycleIsSentAgainAndTheUploadLoopEndsWithTheScreen() throws Exception {
		String correo = "reintento@correo.pe";
		// The server does not know the id "sin-cuenta", so the first upload is refused.
		ParamsController.addParam(new ParamsBean("sin-cuenta", 27, 5, "Ines", "Paz", "1/1/1990",
				correo, "x", "x", 0, 0, 0));
		confirmado(dia(1));
		// The controller is kept so the activity can be destroyed later in the test.
		ActivityController<CalendarioActivity> calendario = Robolectric.buildActivity(CalendarioActivity.class).setup();
		// A refused cycle stays pending (0).
		assertEquals(0, CalendarioController.ObtenerCicloPorRango(dia(1)).getEnviado());

		// Params with a registered id are stored before the retry runs.
		ParamsController.addParam(new ParamsBean(register(correo), 27, 5, "Ines", "Paz", "1/1/1990",
				correo, "x", "x", 0, 0, 0));
		// Advancing the main looper by one minute runs the retry, which this time is accepted.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertEquals(1, CalendarioController.ObtenerCicloPorRango(dia(1)).getEnviado());

		// A new confirmed cycle stored just before the screen is destroyed.
		confirmado(dia(29));
		calendario.pause().stop().destroy();
		// Two more minutes pass, yet the server still has one cycle, so the loop ended with the
		// screen and the new cycle is not sent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals(1, server.user(correo).getAsJsonArray("Ciclo").size());
	}

	/**
	 * A minimal confirmed cycle: start, end at start + 27, and duration 27.
	 */
	private static void confirmado(long inicio) {
		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(inicio);
		cb.setFechaFinCiclo(plusDays(inicio, 27));
		cb.setDuracionCiclo(27);
		cb.setCicloConfirmado(1);
		CalendarioBean.tableHelper.insertEntity(cb);
	}

	/** Each day sent as "fecha intensidad intimidad". */
	private static String resumen(JsonArray dias) {
		// Builds a list whose toString reads as "[a, b, c]", so one assertion can check all days
		// in order.
		ArrayList<String> r = new ArrayList<String>();
		for (int i = 0; i < dias.size(); i++) {
			JsonObject d = dias.get(i).getAsJsonObject();
			r.add(d.get("fecha").getAsString() + " " + d.get("intensidad").getAsInt() + " "
					+ d.get("intimidad").getAsInt());
		}
		return r.toString();
	}

	/** Local midnight of a day of July 2024, away from any daylight-saving change. */
	private static long dia(int day) {
		return day(2024, Calendar.JULY, day);
	}

}

/*
 * Robolectric tests of the day editor FechaSlide and the alerts it opens, built on cycles written
 * straight to CalendarioBean's table by the ciclo helper. Each test stores cycles, sets the static
 * selection state the calendar would set (seleccionarDia), starts FechaSlide, clicks its switches
 * and radio buttons and saves with icono_guardar. It then reads back cycles, symptoms, moods,
 * alarms, started activities or the server's copy of the user. Flow days live in getDiaIntensidad
 * as comma-separated day millis, each followed by one intensity digit: 1 for little flow, 3 for
 * heavy. Static fields on CalendarioActivity, Fragment_Datos and the working sets carry state
 * between these screens, so the order select, open, click, save matters.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.controller.SintomasController;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.workingset.EstadosWorkingSet;
import com.brivito.micalendario.workingset.MiCalendarioWorkingSet;
import com.brivito.micalendario.workingset.SintomasWorkingSet;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FechaSlideTest extends AppTestBase {

	/**
	 * Start of the first test cycle; every other day in these tests is a plusDays offset from it.
	 */
	private static final long C1 = day(2024, Calendar.JANUARY, 1);

	/**
	 * Clears the calendar fragment and the two cycle-modification flags before each test, since
	 * statics outlive an activity and would carry one test's state into the next.
	 */
	@Before
	public void calendarStatics() {
		CalendarioActivity.caldroidFragment = null;
		Fragment_Datos.modCicloActual = false;
		Fragment_Datos.modCicloSiguiente = false;
	}

	@Test
	public void newPeriodLateInCycleCutsItStoresTheDayAndWarnsOfHeavyFlow() {
		// Three cycles of five heavy days each, and the calendar's projection of the next one.
		ciclo(C1, 28, 5, 3);
		// Each cycle ends 28 days after its start and the next begins a day later, hence the
		// offsets 29 and 58.
		ciclo(plusDays(C1, 29), 28, 5, 3);
		long c3 = plusDays(C1, 58);
		// NuevoMes receives a projected fourth cycle that shares the third cycle's end date and
		// length.
		CalendarioBean proyectado = new CalendarioBean();
		proyectado.setFechaFinCiclo(ciclo(c3, 28, 5, 3).getFechaFinCiclo());
		proyectado.setDuracionCiclo(28);
		CalendarioController.NuevoMes(proyectado);

		// The period comes on day 26 of the third cycle: heavy flow, strong cramps.
		long hoy = plusDays(c3, 25);
		FechaSlide fs = abrirDia(hoy);
		fs.findViewById(R.id.switch1).performClick();
		fs.findViewById(R.id.datos_layout_rdbMucho).performClick();
		fs.findViewById(R.id.rdb_calambres_intenso).performClick();
		fs.findViewById(R.id.icono_guardar).performClick();

		// There are still four cycles after the save, and none covers the projected end date: the
		// new cycle takes the projection's place rather than adding a fifth.
		assertEquals(4, new CalendarioController().getListCalendarioBean().size());
		assertNull(CalendarioController.ObtenerCicloPorRango(proyectado.getFechaFinCiclo()));
		CalendarioBean cortado = CalendarioController.ObtenerCicloPorRango(c3);
		// The period on day 26 (hoy = c3 + 25) cuts the third cycle to end the day before, at c3 +
		// 24, so its length becomes 24.
		assertEquals(plusDays(hoy, -1), cortado.getFechaFinCiclo());
		assertEquals(24, cortado.getDuracionCiclo());
		CalendarioBean nuevo = CalendarioController.ObtenerCicloPorRango(hoy);
		assertEquals(hoy, nuevo.getChosenDate());
		// The new cycle gets a five-day period through hoy + 4, ovulation 15 days in and its end
		// 28 days in, matching the ciclo helper's duracion - 13 rule.
		assertEquals(plusDays(hoy, 4), nuevo.getTerPeriodo());
		assertEquals(plusDays(hoy, 15), nuevo.getDiaOvulacion());
		assertEquals(plusDays(hoy, 28), nuevo.getFechaFinCiclo());
		assertEquals(hoy + "3", nuevo.getDiaIntensidad());
		assertEquals(3, SintomasController.getSintomasBean(hoy).getCalambres());
		// The reminder is for the first day of the cycle after the new one.
		AlarmManager am = (AlarmManager) fs.getSystemService(Context.ALARM_SERVICE);
		// The alarm fires at hoy + 29, the day after the new cycle's end at hoy + 28.
		assertEquals(plusDays(hoy, 29), shadowOf(am).getNextScheduledAlarm().getTriggerAtMs());
		assertTrue(fs.isFinishing());
		// The flow alert offers an appointment about it.
		AlertaFlujo alerta = start(AlertaFlujo.class, nextStarted(fs, AlertaFlujo.class));
		alerta.findViewById(R.id.alerta1_btn_cita).performClick();
		assertEquals("Flujo Anormal", nextStarted(alerta, CitaActivity.class).getStringExtra("CAUSA"));
	}

	@Test
	public void periodEndAndIntimacyUpdateTheCycleAndShowWhenTheDayIsReopened() {
		ciclo(C1, 28, 5, 3);
		long dia2 = plusDays(C1, 1);
		long dia3 = plusDays(C1, 2);

		// switch2 on the third day ends the period there: terPeriodo moves from C1 + 4 to dia3 and
		// the five flow entries shrink to three.
		FechaSlide fs = abrirDia(dia3);
		fs.findViewById(R.id.switch2).performClick();
		fs.findViewById(R.id.icono_guardar).performClick();
		CalendarioBean cb = CalendarioController.ObtenerCicloPorRango(C1);
		assertEquals(dia3, cb.getTerPeriodo());
		assertEquals(Arrays.asList(C1 + "3", dia2 + "3", dia3 + "3"), Arrays.asList(cb.getDiaIntensidad().split(",")));

		// switch3 on day two records intimacy there, and choosing little flow rewrites only that
		// day's digit, from 3 to 1.
		fs = abrirDia(dia2);
		fs.findViewById(R.id.switch3).performClick();
		fs.findViewById(R.id.datos_layout_rdbPoco).performClick();
		fs.findViewById(R.id.rdb_dolor_cabeza_regular).performClick();
		fs.findViewById(R.id.icono_guardar).performClick();
		cb = CalendarioController.ObtenerCicloPorRango(C1);
		assertEquals(String.valueOf(dia2), cb.getAuxDiaIntimidad());
		assertEquals(Arrays.asList(C1 + "3", dia2 + "1", dia3 + "3"), Arrays.asList(cb.getDiaIntensidad().split(",")));

		// Reopening the day must restore each saved control, and a new headache level (intenso,
		// stored as 3) overwrites the old one.
		fs = abrirDia(dia2);
		assertTrue(((CompoundButton) fs.findViewById(R.id.switch3)).isChecked());
		assertTrue(((CompoundButton) fs.findViewById(R.id.datos_layout_rdbPoco)).isChecked());
		assertTrue(((CompoundButton) fs.findViewById(R.id.rdb_dolor_cabeza_regular)).isChecked());
		fs.findViewById(R.id.rdb_dolor_cabeza_intenso).performClick();
		fs.findViewById(R.id.icono_guardar).performClick();
		assertEquals(3, SintomasController.getSintomasBean(dia2).getDolorCabeza());
	}

	/** A further intimacy day on a cycle already sent marks it to be sent again. */
	@Test
	public void anotherIntimacyDayMarksTheSentCycleToSendAgain() {
		ciclo(C1, 28, 5, 3);
		long dia2 = plusDays(C1, 1), dia7 = plusDays(C1, 6);
		FechaSlide fs = abrirDia(dia2);
		fs.findViewById(R.id.switch3).performClick();
		fs.findViewById(R.id.icono_guardar).performClick();
		CalendarioBean cb = CalendarioController.ObtenerCicloPorRango(C1);
		// Marking the cycle as sent and writing it back sets up the case where a later intimacy
		// day must reset enviado to 0.
		cb.setEnviado(1);
		CalendarioController.ActualizarCiclo(cb);

		fs = abrirDia(dia7);
		fs.findViewById(R.id.switch3).performClick();
		fs.findViewById(R.id.icono_guardar).performClick();
		cb = CalendarioController.ObtenerCicloPorRango(C1);
		// Intimacy days build up in one string joined by a comma, here the earlier day first.
		assertEquals(dia2 + "," + dia7, cb.getAuxDiaIntimidad());
		assertEquals(0, cb.getEnviado());
	}

	/** The day editor's upload sends each flow day's symptoms, back pain apart from headache. */
	@Test
	public void sentCycleCarriesBackPainApartFromHeadache() throws Exception {
		String correo = "espalda@correo.pe";
		// The profile carries the id that register returned for this address, and the upload is
		// then looked up under that address on the server.
		ParamsController.addParam(new ParamsBean(register(correo), 27, 5, "Ana", "Sol", "1/1/1990",
				correo, "x", "x", 0, 0, 0));
		// A single period day at C1 with flow 2, carrying the symptoms stored just below.
		CalendarioBean cb = ciclo(C1, 28, 1, 2);
		SintomasBean sb = new SintomasBean();
		sb.setFecha(C1);
		sb.setDolorEspalda(3);
		sb.setDolorCabeza(1);
		SintomasBean.tableHelper.insertEntity(sb);

		// sendCalendar is called directly on the opened FechaSlide rather than through a save.
		abrirDia(C1).sendCalendar(cb);
		// Path to the first symptoms object: the user's first Ciclo entry, its first day in dias,
		// then the first entry of sintomas.
		JsonObject sintomas = server.user(correo).getAsJsonArray("Ciclo").get(0).getAsJsonObject()
				.getAsJsonArray("dias").get(0).getAsJsonObject().getAsJsonArray("sintomas").get(0)
				.getAsJsonObject();
		assertEquals(3, sintomas.get("dolorespalda").getAsInt());
		assertEquals(1, sintomas.get("dolorcabeza").getAsInt());
	}

	@Test
	public void moodTapsToggleAndAreSavedWithTheDay() {
		ciclo(C1, 28, 5, 3);
		long dia = plusDays(C1, 3);
		seleccionarDia(dia);
		animo();
		// tvFeliz and tvTriste are static on the fragment, so they point at the views of the
		// instance animo() just hosted.
		TextView feliz = Fragment_Estados_Animo.tvFeliz;
		feliz.performClick();
		// Two taps on Triste toggle it on and back off, while one tap leaves Feliz selected.
		Fragment_Estados_Animo.tvTriste.performClick();
		Fragment_Estados_Animo.tvTriste.performClick();
		assertEquals(R.drawable.bg_estado_animo_selected, fondo(feliz));
		assertEquals(R.drawable.bg_estado_animo_unselected, fondo(Fragment_Estados_Animo.tvTriste));

		// A separate FechaSlide does the save, so the mood choice reaches it only through state
		// held outside the fragment.
		Robolectric.buildActivity(FechaSlide.class).setup().get().findViewById(R.id.icono_guardar).performClick();
		EstadosAnimoBean guardado = (EstadosAnimoBean) EstadosAnimoBean.tableHelper
				.getEntities("FECHA = ?", new String[] { String.valueOf(dia) }).get(0);
		assertEquals(1, guardado.getFeliz());
		assertEquals(0, guardado.getTriste());

		// Hosting the fragment again, with no new seleccionarDia, must show the saved Feliz
		// choice.
		animo();
		assertEquals(R.drawable.bg_estado_animo_selected, fondo(Fragment_Estados_Animo.tvFeliz));
		assertEquals(R.drawable.bg_estado_animo_unselected, fondo(Fragment_Estados_Animo.tvTriste));
	}

	@Test
	public void alertsNeedThreeEarlierCyclesThenFollowPeriodFlowAndCycleLength() {
		// This cycle only opens a FechaSlide to call ChequearAlerta on; each alertas call replaces
		// every stored cycle with its own.
		ciclo(C1, 28, 5, 2);
		FechaSlide fs = abrirDia(C1);

		// Abnormal in every way, but only two cycles come before the chosen one.
		assertEquals(Arrays.asList(), alertas(fs, 2, new int[] { 1, 1 }, 3, 40));
		// Every period of a day or two: AlertaDuracion; all of them heavy: AlertaFlujo.
		assertEquals(Arrays.asList("AlertaDuracion", "AlertaFlujo"), alertas(fs, 3, new int[] { 1, 2, 1 }, 3, 28));
		// Longer than seven days each: AlertaDuracion; all light: AlertaFlujo.
		assertEquals(Arrays.asList("AlertaDuracion", "AlertaFlujo"), alertas(fs, 3, new int[] { 8, 9, 8 }, 1, 28));
		// One period of normal length is enough to raise no AlertaDuracion.
		assertEquals(Arrays.asList(), alertas(fs, 3, new int[] { 1, 5, 1 }, 2, 28));
		// Cycle lengths 26 to 31 are normal.
		assertEquals(Arrays.asList(), alertas(fs, 3, new int[] { 5, 5, 5 }, 2, 26));
		assertEquals(Arrays.asList(), alertas(fs, 3, new int[] { 5, 5, 5 }, 2, 31));
		assertEquals(Arrays.asList("AlertaCiclo"), alertas(fs, 3, new int[] { 5, 5, 5 }, 2, 25));
		assertEquals(Arrays.asList("AlertaCiclo"), alertas(fs, 3, new int[] { 5, 5, 5 }, 2, 32));
	}

	/**
	 * Stores the given earlier cycles (periods of the given days, every day of the given flow) and
	 * a current cycle of the given length, runs FechaSlide's alert check for the current cycle and
	 * gives the alerts it opened.
	 */
	private static List<String> alertas(FechaSlide fs, int anteriores, int[] periodos, int flujo, int duracion) {
		// Starting from an empty table keeps cycles from earlier calls in the same test out of the
		// check.
		CalendarioBean.tableHelper.deleteAllEntities();
		long inicio = C1;
		// Earlier cycles start 29 days apart, so with three of them the current cycle starts at C1
		// + 87; periodos must hold at least anteriores entries.
		for (int i = 0; i < anteriores; i++) {
			ciclo(inicio, 28, periodos[i], flujo);
			inicio = plusDays(inicio, 29);
		}
		ciclo(inicio, duracion, 5, 2);
		fs.ChequearAlerta(inicio);
		List<String> abiertas = new ArrayList<String>();
		Intent i;
		// Drains every intent FechaSlide started, so the next call sees only its own alerts.
		while ((i = shadowOf(fs).getNextStartedActivity()) != null) {
			// Stripping ".view." lets a name such as ".view.AlertaFlujo" compare as "AlertaFlujo".
			abiertas.add(i.getComponent().getShortClassName().replace(".view.", ""));
		}
		// Sorted so the expected lists do not depend on the order in which the alerts were opened.
		Collections.sort(abiertas);
		return abiertas;
	}



	/**
	 * A confirmed cycle as the app stores it: a period of diasPeriodo days, each day with the given
	 * flow intensity, and the cycle's end duracion days after its start.
	 */
	static CalendarioBean ciclo(long inicio, int duracion, int diasPeriodo, int intensidad) {
		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(inicio);
		cb.setFechaFinCiclo(plusDays(inicio, duracion));
		// Example: ciclo(C1, 28, 5, 3) gives terPeriodo C1 + 4, ovulation C1 + 15 and end C1 + 28.
		cb.setTerPeriodo(plusDays(inicio, diasPeriodo - 1));
		cb.setDiaOvulacion(plusDays(inicio, duracion - 13));
		String flujo = "";
		for (int i = 0; i < diasPeriodo; i++) {
			// Each entry is the day's millis with the intensity digit appended, e.g. C1 + "3";
			// with diasPeriodo 0 the string stays empty.
			flujo += (i > 0 ? "," : "") + plusDays(inicio, i) + intensidad;
		}
		cb.setDiaIntensidad(flujo);
		cb.setDuracionCiclo(duracion);
		cb.setCicloConfirmado(1L);
		CalendarioBean.tableHelper.insertEntity(cb);
		return cb;
	}

	/** What CalendarioActivity's onSelectDate sets before it starts FechaSlide. */
	static void seleccionarDia(long dia) {
		CalendarioActivity.diaSeleLongClick = dia;
		CalendarioActivity.dia = new Date(dia);
		// The cycle list is read at call time, so cycles stored after this call are missing from
		// MiCalendarioWorkingSet.Calendarios.
		MiCalendarioWorkingSet.Calendarios = new CalendarioController().getListCalendarioBean();
		// Fresh symptom and mood beans, so nothing from a previously opened day carries over.
		SintomasWorkingSet.Sintoma = new SintomasBean();
		EstadosWorkingSet.Estado = new EstadosAnimoBean();
	}

	/**
	 * Selects the day as the calendar would, then starts FechaSlide with a plain explicit intent.
	 */
	static FechaSlide abrirDia(long dia) {
		seleccionarDia(dia);
		return start(FechaSlide.class, new Intent(RuntimeEnvironment.getApplication(), FechaSlide.class));
	}

	/** The mood screen, which no pager shows, hosted on its own. */
	private static void animo() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new Fragment_Estados_Animo()).commit();
		// Runs the commit at once, so the fragment's views and its static fields exist when the
		// caller reads them.
		host.getSupportFragmentManager().executePendingTransactions();
	}

	/**
	 * Identifies a background by the drawable resource it was created from, which is how selected
	 * and unselected moods are told apart.
	 */
	private static int fondo(TextView tv) {
		return shadowOf(tv.getBackground()).getCreatedFromResId();
	}
}

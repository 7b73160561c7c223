/*
 * Tests of CalendarioController's cycle logic. Each test builds a cycle with cycle(), stores it
 * through CalendarioBean.tableHelper, calls ComienzaCiclo, and reads each day's background
 * resource back from the fragment with marker. Before each test a new CalendarioCustomFragment is
 * put in the static CalendarioActivity.caldroidFragment, and marker reads from that same object,
 * so markers from one test never reach another. The tests also cover the next cycle projected when
 * only one cycle is stored, and the whole-day counts of diasPeriodo and diferenciaDias.
 */
package com.brivito.micalendario.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.view.CalendarioActivity;
import com.brivito.micalendario.view.CalendarioCustomFragment;
import com.roomorama.caldroid.CalendarHelper;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import hirondelle.date4j.DateTime;

public class CalendarioControllerTest extends AppTestBase {

	/**
	 * The start day of every cycle here; each expected day is written as an offset from it through
	 * s.
	 */
	private static final long S = day(2021, Calendar.MARCH, 1);


	/**
	 * The day n days after S, e.g. s(14) is the ovulation day that cycle() stores.
	 */
	private static long s(int days) {
		return plusDays(S, days);
	}

	/** A 28-day cycle starting at S, stored as IntensidadFlujoActivity stores it. */
	private static CalendarioBean cycle(long confirmado, String flujos, String intimidad) {
		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(S);
		// The period runs from S to s(4), both ends included, so it has five days.
		cb.setTerPeriodo(s(4));
		// The cycle ends on s(27), so it has 28 days, while duracionCiclo stores 27, the offset
		// from the first day to the last.
		cb.setFechaFinCiclo(s(27));
		cb.setDiaOvulacion(s(14));
		cb.setDuracionCiclo(27);
		cb.setCicloConfirmado(confirmado);
		// Each comma-separated entry is a day's timestamp followed directly by a flow-level digit,
		// e.g. S + "1" is flow level 1 on S.
		cb.setDiaIntensidad(flujos);
		// A comma-separated list of day timestamps, with no level digit.
		cb.setAuxDiaIntimidad(intimidad);
		return cb;
	}

	/**
	 * The fragment whose extra data holds the per-day backgrounds; a new one is made before each
	 * test.
	 */
	private CalendarioCustomFragment calendario;

	@Before
	public void freshCalendar() {
		calendario = new CalendarioCustomFragment();
		// The controller's markers are read back from this same object, so assigning it to the
		// static field is what lets marker see them.
		CalendarioActivity.caldroidFragment = calendario;
	}

	/** The background the calendar holds for that day, or null. */
	private Integer marker(long day) {
		// BACKGROUND_RESOURCE_MAP is keyed by date4j DateTime, so the cast fixes both key and
		// value types.
		@SuppressWarnings("unchecked")
		Map<DateTime, Integer> fondos = (Map<DateTime, Integer>) calendario.getExtraData()
				.get(CalendarioCustomFragment.BACKGROUND_RESOURCE_MAP);
		// The timestamp is converted to a DateTime to look it up; a day with no entry gives null.
		return fondos.get(CalendarHelper.convertDateToDateTime(new Date(day)));
	}

	/**
	 * All stored cycles, oldest first because they are ordered by CHOSEN_DATE, so index 1 is the
	 * later cycle.
	 */
	private static List<CalendarioBean> stored() {
		List<CalendarioBean> list = new ArrayList<CalendarioBean>();
		for (Entity e : CalendarioBean.tableHelper.getEntities(null, null, null, null, "CHOSEN_DATE ASC", null)) {
			list.add((CalendarioBean) e);
		}
		return list;
	}

	/** Period, flow levels, fertile window, ovulation, risk days and intimacy of a confirmed cycle; an unconfirmed one shows as such. */
	@Test
	public void comienzaCicloMarksEachKindOfDay() {
		// Flow levels 1, 2 and 3 fall on S, s(1) and s(2). Intimacy falls on two of those days, on
		// s(3) in the period, on s(9) and s(12) in the window, on ovulation s(14), and on s(20),
		// which is in no phase.
		CalendarioBean cb = cycle(1, S + "1," + s(1) + "2," + s(2) + "3",
				S + "," + s(1) + "," + s(3) + "," + s(9) + "," + s(12) + "," + s(14) + "," + s(20));
		CalendarioBean.tableHelper.insertEntity(cb);
		CalendarioBean.tableHelper.insertEntity(new CalendarioBean()); // not the first cycle: no projection
		CalendarioController.ComienzaCiclo(cb);

		// On period days one drawable combines the flow level with intimacy; s(3) has intimacy but
		// no level, and s(4) has neither.
		assertEquals(R.drawable.circle_periodo_gota1_intimidad, (int) marker(S));
		assertEquals(R.drawable.circle_periodo_gota2_intimidad, (int) marker(s(1)));
		assertEquals(R.drawable.circle_periodo_gota3, (int) marker(s(2)));
		assertEquals(R.drawable.circle_periodo_intimidad, (int) marker(s(3)));
		assertEquals(R.drawable.circle_periodo, (int) marker(s(4)));
		// The day after the period's end s(4) has no marker.
		assertNull(marker(s(5)));
		// The window runs from s(9) to s(17), five days before ovulation s(14) to three after, and
		// s(14) itself gets the ovulation drawable.
		assertEquals(R.drawable.circle_ventana_intimidad, (int) marker(s(9)));
		assertEquals(R.drawable.circle_ventana, (int) marker(s(10)));
		assertEquals(R.drawable.circle_ventana, (int) marker(s(11)));
		assertEquals(R.drawable.circle_ventana_intimidad, (int) marker(s(12)));
		assertEquals(R.drawable.circle_ventana, (int) marker(s(13)));
		assertEquals(R.drawable.circle_ovulacion_intimidad, (int) marker(s(14)));
		assertEquals(R.drawable.circle_ventana, (int) marker(s(15)));
		assertEquals(R.drawable.circle_ventana, (int) marker(s(16)));
		assertEquals(R.drawable.circle_ventana, (int) marker(s(17)));
		// s(18) is the first day after the window, so it is unmarked.
		assertNull(marker(s(18)));
		// Intimacy on a day outside the period and the window gets the normal-day intimacy
		// drawable.
		assertEquals(R.drawable.circle_normal_intimidad, (int) marker(s(20)));

		// After cleanCalendario, S has no marker left.
		calendario.cleanCalendario();
		assertNull(marker(S));
		// An unconfirmed cycle (0) with flow 3 on S: the no_confirmado drawables stand for the
		// period, the window and ovulation, and the flow level is not shown.
		CalendarioController.ComienzaCiclo(cycle(0, S + "3", ""));
		assertEquals(R.drawable.circle_periodo_no_confirmado, (int) marker(S));
		assertEquals(R.drawable.circle_periodo_no_confirmado, (int) marker(s(4)));
		assertEquals(R.drawable.circle_ventana_no_confirmado, (int) marker(s(10)));
		assertEquals(R.drawable.circle_ventana_no_confirmado, (int) marker(s(13)));
		assertEquals(R.drawable.circle_fertil_ovulacion_no_confirmado, (int) marker(s(14)));
	}

	/** Only the first cycle projects the next one: it starts the day after, lasts as long, and shows unconfirmed. */
	@Test
	public void firstCycleProjectsTheNextOne() {
		// This is the only stored cycle, which is the case in which ComienzaCiclo adds a projected
		// one.
		CalendarioBean cb = cycle(1, S + "2", "");
		CalendarioBean.tableHelper.insertEntity(cb);
		CalendarioController.ComienzaCiclo(cb);

		List<CalendarioBean> cycles = stored();
		assertEquals(2, cycles.size());
		CalendarioBean next = cycles.get(1);
		// The next cycle starts on s(28), the day after fechaFinCiclo s(27). It keeps the offsets
		// 4, 14 and 27, so its period ends on s(32), it ovulates on s(42) and it ends on s(55).
		assertEquals(s(28), next.getChosenDate());
		assertEquals(s(32), next.getTerPeriodo());
		assertEquals(s(55), next.getFechaFinCiclo());
		assertEquals(s(42), next.getDiaOvulacion());
		assertEquals(27, next.getDuracionCiclo());
		assertEquals(0, next.getCicloConfirmado());
		// s(30) falls inside the projected cycle, so this range lookup returns that cycle.
		assertEquals(s(28), CalendarioController.ObtenerCicloPorRango2(s(30)).getChosenDate());
		assertEquals(R.drawable.circle_periodo_no_confirmado, (int) marker(s(28)));
		assertEquals(R.drawable.circle_periodo_no_confirmado, (int) marker(s(32)));
		// s(33) is the day after the projected period ends.
		assertNull(marker(s(33)));
		assertEquals(R.drawable.circle_ventana_no_confirmado, (int) marker(s(37)));
		assertEquals(R.drawable.circle_fertil_ovulacion_no_confirmado, (int) marker(s(42)));
		assertEquals(R.drawable.circle_ventana_no_confirmado, (int) marker(s(45)));

		// With two cycles stored, starting the projected one adds no further cycle.
		CalendarioController.ComienzaCiclo(next);
		assertEquals(2, stored().size());
	}

	/** diasPeriodo counts both ends, diferenciaDias the days between; times of day do not count. */
	@Test
	public void dayCountsIgnoreTheTimeOfDay() {
		// 3600000 ms is one hour, so this is 22:00 on S.
		long lateOnS = S + 22 * 3600000L;
		long earlyOnS4 = s(4) + 3600000L;
		// Less than four full days of milliseconds separate lateOnS and earlyOnS4, yet the counts
		// are 5 and 4, so calendar dates are compared, not elapsed time.
		assertEquals(1, CalendarioController.diasPeriodo(S, lateOnS));
		assertEquals(5, CalendarioController.diasPeriodo(lateOnS, earlyOnS4));
		assertEquals(0, CalendarioController.diferenciaDias(S, lateOnS));
		assertEquals(4, CalendarioController.diferenciaDias(lateOnS, earlyOnS4));
		// Swapping the arguments gives the negative difference.
		assertEquals(-4, CalendarioController.diferenciaDias(earlyOnS4, lateOnS));
	}
}

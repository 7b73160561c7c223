package com.brivito.micalendario.controller;

import static org.junit.Assert.assertEquals;

import com.brivito.micalendario.AppTestBase;

import org.junit.Test;

import java.util.Calendar;

public class InfoControllerTest extends AppTestBase {

	private static long day(int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2021, Calendar.MARCH, dayOfMonth);
		return c.getTimeInMillis();
	}

	/** Today is in the period from its first day to its last, both included, at any hour. */
	@Test
	public void periodIncludesBothEnds() {
		assertEquals(0, InfoController.obtenerDiasProximoPeriodo(day(1), day(5), day(1) - 1));
		assertEquals(1, InfoController.obtenerDiasProximoPeriodo(day(1), day(5), day(1)));
		assertEquals(1, InfoController.obtenerDiasProximoPeriodo(day(1), day(5), day(5) + 15 * 3600000L));
		assertEquals(0, InfoController.obtenerDiasProximoPeriodo(day(1), day(5), day(6)));
	}

	/** The fertile phase runs from five days before ovulation to three days after, whole days: 1 before it, 2 in it, 0 after. */
	@Test
	public void fertilePhaseRunsFromFiveDaysBeforeToThreeAfterOvulation() {
		long ovulacion = day(15);
		assertEquals(1, InfoController.diasFertiles(day(10) - 1, ovulacion));
		assertEquals(2, InfoController.diasFertiles(day(10), ovulacion));
		assertEquals(2, InfoController.diasFertiles(day(18) + 15 * 3600000L, ovulacion));
		assertEquals(0, InfoController.diasFertiles(day(19), ovulacion));
	}

	/** Whole days to ovulation, counted from today's date; none once it has come. */
	@Test
	public void daysToOvulationCountWholeDays() {
		long ovulacion = day(15);
		assertEquals(3, InfoController.diasOvulacion(day(12) + 22 * 3600000L, ovulacion));
		assertEquals(0, InfoController.diasOvulacion(ovulacion, ovulacion));
		assertEquals(0, InfoController.diasOvulacion(day(16), ovulacion));
	}
}

package com.brivito.micalendario.controller;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivito.micalendario.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class CalendarioControllerAlertasTest extends AppTestBase {

	@Test
	public void flowAlertAfterThreePeriodsInARowAllHeavyOrAllLight() {
		ArrayList<Integer> tresPeriodos = new ArrayList<Integer>(Arrays.asList(2, 3, 1));
		assertTrue(CalendarioController.mostrarAlertaFlujo(flujo("33", "333", "3"), tresPeriodos));
		assertTrue(CalendarioController.mostrarAlertaFlujo(flujo("11", "111", "1"), tresPeriodos));
		// One day of another intensity, or heavy and light periods mixed, is no run.
		assertFalse(CalendarioController.mostrarAlertaFlujo(flujo("33", "323", "3"), tresPeriodos));
		assertFalse(CalendarioController.mostrarAlertaFlujo(flujo("33", "111", "3"), tresPeriodos));
		// The run counts whole periods in order: the last three of four make it.
		ArrayList<Integer> cuatroPeriodos = new ArrayList<Integer>(Arrays.asList(1, 2, 2, 2));
		assertTrue(CalendarioController.mostrarAlertaFlujo(flujo("2", "33", "33", "33"), cuatroPeriodos));
		assertFalse(CalendarioController.mostrarAlertaFlujo(flujo("33", "33", "2", "33"), new ArrayList<Integer>(Arrays.asList(2, 2, 1, 2))));
	}

	/** Day entries as the cycles store them: the day in millis followed by its intensity digit. */
	private static String flujo(String... periodos) {
		String res = "";
		long dia = 1704067200000L;
		for (String periodo : periodos) {
			for (char intensidad : periodo.toCharArray()) {
				res += (res.isEmpty() ? "" : ",") + dia + intensidad;
				dia += 86400000L;
			}
		}
		return res;
	}
}

/*
 * Computes the colour-coded days of a menstrual cycle and paints them onto the shared calendar
 * fragment in CalendarioActivity. It also reads, writes and deletes cycle rows through
 * CalendarioBean.tableHelper. ComienzaCiclo builds date-to-drawable maps for one stored cycle:
 * period, flow intensity, fertile window, ovulation, risk days and intimacy marks. When the table
 * holds exactly one row, it chains into NuevoMes, which projects and inserts the following cycle.
 * mostrarAlertaFlujo turns a comma-separated flow record into a digit string, and mostrarAlerta
 * scans it period by period for three consecutive all-heavy or all-light periods.
 */
package com.brivito.micalendario.controller;

import android.annotation.SuppressLint;
import android.util.Log;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.R;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.view.CalendarioActivity;
import com.brivito.micalendario.view.Fragment_Datos;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * The lint suppression covers SimpleDateFormat built without an explicit Locale in NuevoMes, so
 * month names follow the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class CalendarioController {

	/**
	 * Paints one cycle. Every map key is a Date built from millisecond timestamps, and Date
	 * equality compares exact milliseconds, so an intimacy or intensity timestamp only matches a
	 * cycle day that carries the same time of day.
	 */
	public static void ComienzaCiclo(CalendarioBean cb){
		Calendar cal = Calendar.getInstance();

		// DIAS DE DURACION DEL PERIODO
		int diasPeriodo = diferenciaDias(cb.getChosenDate(), cb.getTerPeriodo());

		HashMap<Date, Integer> hmDiasNoConfirmados = new HashMap<Date, Integer>();
		int contNoConfirmado = 0;
		int duracionCicloInt = (int)cb.getDuracionCiclo();
		// contNoConfirmado always equals i + 1, so the condition caps the marked days at the cycle
		// length, counted from the chosen date.
		for (int i = 0; i <= diasPeriodo; i++) {
			contNoConfirmado++;
			if (contNoConfirmado <= duracionCicloInt) {
				cal.setTimeInMillis(cb.getChosenDate());
				cal.add(Calendar.DATE, i);
				Date diasPeriodoDate = (cal.getTime());
				hmDiasNoConfirmados.put(diasPeriodoDate, R.drawable.circle_periodo_no_confirmado);
			}
		}

		// DIAS DE PERIODO
		HashMap<Date, Integer> hmDiasPeriodo = new HashMap<Date, Integer>();
		
		// This is the same walk as above, but days are only kept when the cycle is confirmed. With
		// an unconfirmed cycle this map stays empty, so no period-intimacy or flow-drop marks can
		// be produced below.
		int cont = 0;
		for (int i = 0; i <= diasPeriodo; i++) {
			cont++;
			if (cont <= duracionCicloInt) {
				cal.setTimeInMillis(cb.getChosenDate());
				cal.add(Calendar.DATE, i);
				Date diasPeriodoDate = (cal.getTime());
				if (cb.getCicloConfirmado() == 1) {
					hmDiasPeriodo.put(diasPeriodoDate, R.drawable.circle_periodo);
				}
			}
		}

		// DIAS DE PERIODO - INTIMIDAD
		HashMap<Date, Integer> hmDiasPeriodoIntimidad = new HashMap<Date, Integer>();
		// auxDiaIntimidad is a comma-separated list of millisecond timestamps, and each must parse
		// with Long.parseLong. Only those landing on a confirmed period day get the
		// period-intimacy drawable.
		if (!cb.getAuxDiaIntimidad().equals("")) {
			String[] diasInti = cb.getAuxDiaIntimidad().split(",");
			for (String fechaInti : diasInti) {
				Long fechaIntiLong = Long.parseLong(fechaInti);
				cal = Calendar.getInstance();
				cal.setTimeInMillis(fechaIntiLong);
				Date dd = (cal.getTime());
				if ((hmDiasPeriodo.containsKey(dd))) {
					hmDiasPeriodoIntimidad.put(dd, R.drawable.circle_periodo_intimidad);
				}
			}
		}

		// DIAS DE PERIODO - GOTA1/2/3
		HashMap<Date, Integer> hmDiasPeriodoGota1 = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasPeriodoGota2 = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasPeriodoGota3 = new HashMap<Date, Integer>();
		// Each diaIntensidad entry starts with a 13-digit millisecond timestamp and ends with one
		// intensity digit. For example, 13 digits followed by "2" sets day = first 13 chars and
		// intensity = 2. Digits other than 1 to 3 are ignored, and entries shorter than 13 chars
		// throw StringIndexOutOfBoundsException.
		if (!cb.getDiaIntensidad().equals("")) {
			String[] diasPeriodoG1 = cb.getDiaIntensidad().split(",");
			for (String diaPeriodoG1 : diasPeriodoG1) {
				int lenght = diaPeriodoG1.length();
				String dia = diaPeriodoG1.substring(0, 13);
				String intensidadString = diaPeriodoG1.substring(lenght - 1);
				int intensidad = Integer.parseInt(intensidadString);
				if (intensidad == 1) {
					Long fecha = Long.parseLong(dia);
					cal = Calendar.getInstance();
					cal.setTimeInMillis(fecha);
					Date d = (cal.getTime());
					if ((hmDiasPeriodo.containsKey(d))) {
						hmDiasPeriodoGota1.put(d, R.drawable.circle_periodo_gota1);
					}
				} else if (intensidad == 2) {
					Long fecha = Long.parseLong(dia);
					cal = Calendar.getInstance();
					cal.setTimeInMillis(fecha);
					Date d = (cal.getTime());
					if ((hmDiasPeriodo.containsKey(d))) {
						hmDiasPeriodoGota2.put(d, R.drawable.circle_periodo_gota2);
					}
				} else if (intensidad == 3) {
					Long fecha = Long.parseLong(dia);
					cal = Calendar.getInstance();
					cal.setTimeInMillis(fecha);
					Date d = (cal.getTime());
					if ((hmDiasPeriodo.containsKey(d))) {
						hmDiasPeriodoGota3.put(d, R.drawable.circle_periodo_gota3);
					}
				}
			}
		}

		// DIAS DE PERIODO - GOTA1/2/3 - INTIMIDAD
		HashMap<Date, Integer> hmDiasPeriodoGota1Intimidad = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasPeriodoGota2Intimidad = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasPeriodoGota3Intimidad = new HashMap<Date, Integer>();
		// The else-if chain gives an intimacy day at most one flow-drop variant, checked in the
		// order intensity 1, 2, 3.
		if (!cb.getAuxDiaIntimidad().equals("")) {
			String[] diasInti = cb.getAuxDiaIntimidad().split(",");
			for (String fechaInti : diasInti) {
				Long fechaIntiLong = Long.parseLong(fechaInti);
				cal = Calendar.getInstance();
				cal.setTimeInMillis(fechaIntiLong);
				Date dd = (cal.getTime());
				if ((hmDiasPeriodoGota1.containsKey(dd))) {
					hmDiasPeriodoGota1Intimidad.put(dd, R.drawable.circle_periodo_gota1_intimidad);
				} else if ((hmDiasPeriodoGota2.containsKey(dd))) {
					hmDiasPeriodoGota2Intimidad.put(dd, R.drawable.circle_periodo_gota2_intimidad);
				} else if ((hmDiasPeriodoGota3.containsKey(dd))) {
					hmDiasPeriodoGota3Intimidad.put(dd, R.drawable.circle_periodo_gota3_intimidad);
				}
			}
		}

		// INICIALIZAR HashMaps
		HashMap<Date, Integer> hmDiasVentana = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasVentanaIntimidad = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasRiesgo = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasRiesgoIntimidad = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiaOvulacion = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiaOvulacionIntimidad = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasNormalesIntimidad = new HashMap<Date, Integer>();

		// DIA INICIO VENTANA
		cal.setTimeInMillis(cb.getDiaOvulacion());
		cal.add(Calendar.DAY_OF_MONTH, -3);
		long diaInicioVentana = cal.getTimeInMillis();
		
		for (int i = 0; i < 3; i++) {
			cal.setTimeInMillis(diaInicioVentana);
			cal.add(Calendar.DATE, i);
			Date diasVentana = (cal.getTime());
			if (cb.getCicloConfirmado() == 1) {
				hmDiasVentana.put(diasVentana, R.drawable.circle_ventana);
			} else {
				hmDiasVentana.put(diasVentana, R.drawable.circle_ventana_no_confirmado);
			}

		}

		//DÍAS DESPUES DE LA OVULACION 
		cal.setTimeInMillis(cb.getDiaOvulacion());
		cal.add(Calendar.DAY_OF_MONTH, 1);
		long continuacionDiasVentana = cal.getTimeInMillis();
		for (int i = 0; i < 2; i++) {
			cal.setTimeInMillis(continuacionDiasVentana);
			cal.add(Calendar.DATE, i);
			Date diasVentanaC = (cal.getTime());
			if (cb.getCicloConfirmado() == 1) {
				hmDiasVentana.put(diasVentanaC, R.drawable.circle_ventana);
			} else {
				hmDiasVentana.put(diasVentanaC, R.drawable.circle_ventana_no_confirmado);
			}
		}

		// DIAS VENTANA - INTIMIDAD
		if (!cb.getAuxDiaIntimidad().equals("")) {
			String[] diasInti = cb.getAuxDiaIntimidad().split(",");
			for (String fechaInti : diasInti) {
				Long fechaIntiLong = Long.parseLong(fechaInti);
				cal = Calendar.getInstance();
				cal.setTimeInMillis(fechaIntiLong);
				Date dd = (cal.getTime());
				if ((hmDiasVentana.containsKey(dd))) {
					hmDiasVentanaIntimidad.put(dd, R.drawable.circle_ventana_intimidad);
				}
			}
		}

		// DIA DE OVULACION
		cal.setTimeInMillis(cb.getDiaOvulacion());
		Date diaOvu = (cal.getTime());
		if (cb.getCicloConfirmado() == 1) {
			hmDiaOvulacion.put(diaOvu, R.drawable.circle_fertil_ovulacion);
		} else {
			hmDiaOvulacion.put(diaOvu, R.drawable.circle_fertil_ovulacion_no_confirmado);
		}

		// DIA DE OVULACION - INTIMIDAD
		if (!cb.getAuxDiaIntimidad().equals("")) {
			String[] diasIntiOvu = cb.getAuxDiaIntimidad().split(",");
			for (String fechaInti : diasIntiOvu) {
				Long fechaIntiLong = Long.parseLong(fechaInti);
				cal = Calendar.getInstance();
				cal.setTimeInMillis(fechaIntiLong);
				Date dd = (cal.getTime());
				if ((hmDiaOvulacion.containsKey(dd))) {
					hmDiaOvulacionIntimidad.put(dd, R.drawable.circle_ovulacion_intimidad);
				}
			}
		}

		// INICIO DIA RIESGO
		cal.setTimeInMillis(cb.getDiaOvulacion());
		cal.add(Calendar.DAY_OF_MONTH, -5);
		long inicioDiaRiesgo = cal.getTimeInMillis();
		for (int i = 0; i < 2; i++) {
			cal.setTimeInMillis(inicioDiaRiesgo);
			cal.add(Calendar.DATE, i);
			Date diasRiesgo = (cal.getTime());
			if (cb.getCicloConfirmado() == 1) {
				hmDiasRiesgo.put(diasRiesgo, R.drawable.circle_ventana);
			} else {
				hmDiasRiesgo.put(diasRiesgo, R.drawable.circle_ventana_no_confirmado);
			}
		}

		// DIA RIESGO DESPUES DE LA OVULACION
		cal.setTimeInMillis(cb.getDiaOvulacion());
		cal.add(Calendar.DAY_OF_MONTH, 3);
		
		Date diaRiesgo = (cal.getTime());
		if (cb.getCicloConfirmado() == 1) {
			hmDiasRiesgo.put(diaRiesgo, R.drawable.circle_ventana);
		} else {
			hmDiasRiesgo.put(diaRiesgo, R.drawable.circle_ventana_no_confirmado);
		}

		// DIA DE RIESGO - INTIMIDAD
		if (!cb.getAuxDiaIntimidad().equals("")) {
			String[] diasIntiRiesgo = cb.getAuxDiaIntimidad().split(",");
			for (String fechaInti : diasIntiRiesgo) {
				Long fechaIntiLong = Long.parseLong(fechaInti);
				cal = Calendar.getInstance();
				cal.setTimeInMillis(fechaIntiLong);
				Date dd = (cal.getTime());
				if ((hmDiasRiesgo.containsKey(dd))) {
					hmDiasRiesgoIntimidad.put(dd, R.drawable.circle_ventana_intimidad);
				}
			}
		}

		// DIAS NORMALES - INTIMIDAD (fuera de cualquier otro marcador)
		if (!cb.getAuxDiaIntimidad().equals("")) {
			String[] diasIntiOvu = cb.getAuxDiaIntimidad().split(",");
			for (String fechaInti : diasIntiOvu) {
				Long fechaIntiLong = Long.parseLong(fechaInti);
				cal = Calendar.getInstance();
				cal.setTimeInMillis(fechaIntiLong);
				Date dd = (cal.getTime());
				if (	(!hmDiasPeriodo.containsKey(dd)) && (!hmDiasPeriodoIntimidad.containsKey(dd)) &&
						(!hmDiasVentana.containsKey(dd)) && (!hmDiaOvulacion.containsKey(dd)) &&
						(!hmDiasRiesgo.containsKey(dd)) && (!hmDiasVentanaIntimidad.containsKey(dd)) &&
						(!hmDiaOvulacionIntimidad.containsKey(dd)) && (!hmDiasRiesgoIntimidad.containsKey(dd)) &&
						(!hmDiasPeriodoGota1.containsKey(dd)) && (!hmDiasPeriodoGota2.containsKey(dd)) &&
						(!hmDiasPeriodoGota3.containsKey(dd)) && (!hmDiasPeriodoGota1Intimidad.containsKey(dd)) &&
						(!hmDiasPeriodoGota2Intimidad.containsKey(dd)) && (!hmDiasPeriodoGota3Intimidad.containsKey(dd))) {
					hmDiasNormalesIntimidad.put(dd, R.drawable.circle_normal_intimidad);
				}
			}
		}

		// The maps are applied in this fixed order. Where a date sits in several maps, its
		// drawable is set last by the later call: period over not-confirmed, flow drops over plain
		// period, and flow-drop intimacy over flow drops.
		if (CalendarioActivity.caldroidFragment != null) {
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasNoConfirmados);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasNormalesIntimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodo);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoIntimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasVentana);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiaOvulacion);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasRiesgo);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasVentanaIntimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiaOvulacionIntimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasRiesgoIntimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoGota1);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoGota2);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoGota3);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoGota1Intimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoGota2Intimidad);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodoGota3Intimidad);
			CalendarioActivity.caldroidFragment.refreshView();
		}

		// CALCULO FECHA FIN CICLO
		cal = Calendar.getInstance();
		cal.setTimeInMillis(cb.getChosenDate());
		// The cycle end is the chosen date plus the cycle length in days. For example, a start on
		// the 1st with length 28 ends on the 29th.
		cal.add(Calendar.DATE, duracionCicloInt);

		long FechaFinCiclo = cal.getTimeInMillis();
		// countAllRows returns a long compared with 1. The next month is only generated when this
		// is the sole stored cycle.
		if (ConCalendario() == 1) {
			// The new bean carries only the end date and length. NuevoMes derives every other
			// field from them before inserting it.
			CalendarioBean cbn = new CalendarioBean();
			cbn.setFechaFinCiclo( FechaFinCiclo);
			cbn.setDuracionCiclo(cb.getDuracionCiclo());
			NuevoMes(cbn);			
		}
	}
	
	/**
	 * Projects the cycle that follows cb, paints it and inserts it. The caller must set
	 * fechaFinCiclo and duracionCiclo. Worked case: previous end Mar 28 and length 28 give start
	 * Mar 29, period Mar 29 to Apr 2, end Apr 26, and ovulation Apr 13.
	 */
	public static void NuevoMes(CalendarioBean cb){
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMMMMM yyyy");
		Calendar cal = Calendar.getInstance();

		cal.setTimeInMillis(cb.getFechaFinCiclo());
		// The new cycle starts the day after the previous end, which keeps consecutive cycles from
		// sharing a day.
		cal.add(Calendar.DATE, 1);
		long chosenDate = cal.getTimeInMillis();
		Date dateChosenDate = cal.getTime();
		
		// INICIAL DURACION DEL CICLO
		int duracionCicloInt = (int)cb.getDuracionCiclo();		

		// CALCULO FECHA DE TERMINO DEL CICLO
		cal = Calendar.getInstance();
		cal.setTimeInMillis(chosenDate);
		cal.add(Calendar.DATE, duracionCicloInt);
		long FechaFinCiclo = cal.getTimeInMillis();
		Date fechaFinCicloDate = cal.getTime();
		
		// FECHA TERMINO PERIODO
		cal = Calendar.getInstance();
		cal.setTimeInMillis(chosenDate);
		// The projected period always lasts start +0 through +4, five days, because the loop below
		// is inclusive and diasPeriodo is 4. The cap only applies when the cycle length is under
		// 5.
		cal.add(Calendar.DATE, 4);
		long terPeriodo = cal.getTimeInMillis();
		
		// DIAS DE DURACION DEL PERIODO
		DateTime startPeriodo = new DateTime(chosenDate);
		DateTime endPeriodo = new DateTime(terPeriodo);
		int diasPeriodo = Days.daysBetween(startPeriodo.withTimeAtStartOfDay(), endPeriodo.withTimeAtStartOfDay()).getDays();		
		
		// DIA DE OVULACION
		cal = Calendar.getInstance();
		cal.setTimeInMillis(FechaFinCiclo);
		// Ovulation is placed 13 days before the projected end.
		cal.add(Calendar.DAY_OF_MONTH, -13);
		long diaOvulacion = cal.getTimeInMillis();

		// INICIALIZAR HashMaps
		HashMap<Date, Integer> hmDiasPeriodo = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasVentana = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiasRiesgo = new HashMap<Date, Integer>();
		HashMap<Date, Integer> hmDiaOvulacion = new HashMap<Date, Integer>();

		// DIAS DE PERIODO
		int cont = 0;
		for (int i = 0; i <= diasPeriodo; i++) {
			cont++;
			if (cont <= duracionCicloInt) {
				cal.setTimeInMillis(chosenDate);
				cal.add(Calendar.DATE, i);
				Date diasPeriodoDate = (cal.getTime());
				// Projected period days always get the not-confirmed drawable, whatever the
				// confirmation flag, unlike ComienzaCiclo.
				hmDiasPeriodo.put(diasPeriodoDate, R.drawable.circle_periodo_no_confirmado);
			}
		}

		// DIA INICIO VENTANA
		cal.setTimeInMillis(diaOvulacion);
		cal.add(Calendar.DAY_OF_MONTH, -3);
		long diaInicioVentana = cal.getTimeInMillis();
		for (int i = 0; i < 3; i++) {
			cal.setTimeInMillis(diaInicioVentana);
			cal.add(Calendar.DATE, i);
			Date diasVentana = (cal.getTime());
			if (cb.getCicloConfirmado() == 1) {
				hmDiasVentana.put(diasVentana, R.drawable.circle_ventana);
			} else {
				hmDiasVentana.put(diasVentana, R.drawable.circle_ventana_no_confirmado);
			}
		}
		
		//DÍAS DESPUES DE LA OVULACION 
		cal.setTimeInMillis(diaOvulacion);
		cal.add(Calendar.DAY_OF_MONTH, 1);
		long continuacionDiasVentana = cal.getTimeInMillis();
		for (int i = 0; i < 2; i++) {
			cal.setTimeInMillis(continuacionDiasVentana);
			cal.add(Calendar.DATE, i);
			Date diasVentanaC = (cal.getTime());
			if (cb.getCicloConfirmado() == 1) {
				hmDiasVentana.put(diasVentanaC, R.drawable.circle_ventana);
			} else {
				hmDiasVentana.put(diasVentanaC, R.drawable.circle_ventana_no_confirmado);
			}
		}

		// DIA DE OVULACION
		cal.setTimeInMillis(diaOvulacion);
		Date diaOvu = (cal.getTime());
		if (cb.getCicloConfirmado() == 1) {
			hmDiaOvulacion.put(diaOvu,R.drawable.circle_fertil_ovulacion);
		} else {
			hmDiaOvulacion.put(	diaOvu,R.drawable.circle_fertil_ovulacion_no_confirmado);
		}

		//INICO DIA RIESGO
		cal.setTimeInMillis(diaOvulacion);
		cal.add(Calendar.DAY_OF_MONTH, -5);
		long inicioDiaRiesgo = cal.getTimeInMillis();
		for (int i = 0; i < 2; i++) {
			cal.setTimeInMillis(inicioDiaRiesgo);
			cal.add(Calendar.DATE, i);
			Date diasRiesgo = (cal.getTime());
			if (cb.getCicloConfirmado() == 1) {
				hmDiasRiesgo.put(diasRiesgo, R.drawable.circle_ventana);
			} else {
				hmDiasRiesgo.put(diasRiesgo, R.drawable.circle_ventana_no_confirmado);
			}

		}

		// FIN DIA RIESGO DESPUES DE LA OVULACION
		cal.setTimeInMillis(diaOvulacion);
		cal.add(Calendar.DAY_OF_MONTH, 3);
		Date diaRiesgo = (cal.getTime());
		if (cb.getCicloConfirmado() == 1) {
			hmDiasRiesgo.put(diaRiesgo, R.drawable.circle_ventana);
		} else {
			hmDiasRiesgo.put(diaRiesgo, R.drawable.circle_ventana_no_confirmado);
		}

		// Only the four projected maps are painted; no intimacy or flow-drop marks exist yet for a
		// projected cycle.
		if (CalendarioActivity.caldroidFragment != null) {
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasPeriodo);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasRiesgo);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiasVentana);
			CalendarioActivity.caldroidFragment.setBackgroundResourceForDates(hmDiaOvulacion);
			CalendarioActivity.caldroidFragment.refreshView();
		}
		

		// The display strings use "dd MMMMMMMM yyyy", which gives the full month name, such as "05
		// marzo 2015" in a Spanish locale.
		cb.setFechaSeleccionada(formatter.format(dateChosenDate));
		cb.setFechaFinCicloString(formatter.format(fechaFinCicloDate));
		cb.setChosenDate(chosenDate);
		cb.setFechaFinCiclo(FechaFinCiclo);
		cb.setTerPeriodo(terPeriodo);
		cb.setDiaOvulacion(diaOvulacion);
		cb.setDuracionCiclo(cb.getDuracionCiclo());
		// This inserts a new row, and nothing here checks for an existing row with the same
		// CHOSEN_DATE.
		CalendarioBean.tableHelper.insertEntity(cb);
	}

	/**
	 * Every comma item must parse as a long, so each is all digits, made of a timestamp followed
	 * by the intensity digit. An empty string splits into one empty item, and Long.parseLong
	 * throws NumberFormatException on it.
	 */
	public static boolean mostrarAlertaFlujo(String diasIntensidad, ArrayList<Integer> duracionPeriodos) {
		String flujo = "";
		// Extrae la Intensidad
		String[] items = diasIntensidad.split(",");
		long[] results = new long[items.length];
		for (int i = 0; i < items.length; i++) {
			results[i] = Long.parseLong(items[i]);
		}
		String ultimoItem, diaIntesidadOrdenado = "";
		ultimoItem = String.valueOf(results[items.length - 1]);
		Log.i("Array Int diasIntensidad sin ordenar: ", ultimoItem);

		ultimoItem = String.valueOf(results[items.length - 1]);
		Log.i("Array Int diasIntensidad ordenado: ", ultimoItem);

		// Rebuilds the list in its original order with a trailing comma, which split drops. The
		// order of the items is what later lines up with duracionPeriodos.
		for (int i = 0; i < results.length; i++) {
			diaIntesidadOrdenado = diaIntesidadOrdenado + String.valueOf(results[i]) + ",";
		}
		String[] listDiaFlujo = diaIntesidadOrdenado.split(",");
		String intensidadString;

		// Keeps only the last digit of each item. Entries ending 1, 3, 3 produce flujo "133": one
		// character per recorded flow day.
		for (String dia : listDiaFlujo) {
			int lenght = dia.length();
			intensidadString = dia.substring(lenght - 1);
			flujo += intensidadString;
		}
		Log.v("Mostrar Alerta", "pasando parameteos");
		return mostrarAlerta(flujo, duracionPeriodos);
	}

	/** FLUJO INTENSO DURANTE TODO EL MES */
	private static boolean riesgoIntenso(String flujoMensual, String flujoIntenso) {
		// True when every day of the slice is "3". An empty slice also matches, since both strings
		// are empty.
		return flujoMensual.equals(flujoIntenso);
	}
	/** FLUJO LEVE DURANTE TODO EL MES */
	private static boolean riesgoLeve(String flujoMensual, String flujoLeve) {
		// True when every day of the slice is "1", and also for an empty slice.
		return flujoMensual.equals(flujoLeve);
	}

	/**
	 * Consumes the digit string in consecutive slices whose lengths come from duracionPeriodos.
	 * With lengths [3,4,3] and "333"+"3333"+"333", alertaMax rises to 1, 2, 3 and returns true. If
	 * the lengths sum past the string length, substring throws StringIndexOutOfBoundsException.
	 */
	private static boolean mostrarAlerta(String periodosOrdenados, ArrayList<Integer> duracionPeriodos) {
		int aux = 0;
		int alertaMax = 0;
		int alertaMin = 0;

		for (int i = 0; i < duracionPeriodos.size(); i++) {
			String flujoLeve, flujoIntenso;
			flujoIntenso = flujoLeve = "";
			for (int j = 0; j < duracionPeriodos.get(i); j++) {
				flujoIntenso += "3";
				flujoLeve += "1";
			}
			// aux is the offset where this period's slice begins. It advances by the period length
			// after each slice.
			String splitFlujo = periodosOrdenados.substring(aux, duracionPeriodos.get(i) + aux);
			aux += duracionPeriodos.get(i);
			// ALERTA MAXIMO DE FLUJO 3 MESES
			if (riesgoIntenso(splitFlujo, flujoIntenso)) {
				alertaMax++;
			} else {
				// Resetting on any mixed period means only consecutive heavy periods count.
				// Pattern heavy, mixed, heavy, heavy yields 1, 0, 1, 2 and no alert.
				alertaMax = 0;
			}
			// ALERTA MINIMO DE FLUJO 3 MESES
			if (riesgoLeve(splitFlujo, flujoLeve)) {
				alertaMin++;
			} else {
				alertaMin = 0;
			}
			// Alerta tras 3 meses seguidos
			if (alertaMax == 3 || alertaMin == 3) {
				return true;
			}
		}
		Log.v("Inicio Alerta", "no hay alarma");
		return false;
	}

	/**
	 * Returns up to 3 cycles that start strictly before choosenDay, newest first, or an empty list
	 * when none exist.
	 */
	public static ArrayList<CalendarioBean> getBeforeMonths(long choosenDay) {
		ArrayList<CalendarioBean> cbarray = new ArrayList<CalendarioBean>();
		Iterator<Entity> emtp = CalendarioBean.tableHelper
				.getEntities(
						"CHOSEN_DATE < ? ",
						new String[] { String.valueOf(choosenDay) }, "", "",
						"CHOSEN_DATE DESC ", "3").iterator();
		while (emtp.hasNext()) {
			cbarray.add((CalendarioBean) emtp.next());
		}

		return cbarray;
	}

	/**
	 * When several rows share the id, the last one the iterator yields wins. It returns null when
	 * no row matches.
	 */
	public CalendarioBean getCalendarioBean(String id) {

		CalendarioBean cb = null;
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(
				"ID_CICLO = ?", new String[] { id }).iterator();

		while (emtp.hasNext()) {

			cb = (CalendarioBean) emtp.next();

		}

		return cb;
	}

	public ArrayList<CalendarioBean> getListCalendarioBean() {

		ArrayList<CalendarioBean> cbarray = new ArrayList<CalendarioBean>();

		// Null selection and arguments fetch every row, unfiltered and unordered.
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(null,
				null).iterator();

		while (emtp.hasNext()) {

			cbarray.add((CalendarioBean) emtp.next());

		}

		System.out.println("getListCalendarioBean - SIZE:" + cbarray.size());
		return cbarray;
	}

	/**
	 * A raw row count. ComienzaCiclo uses it to detect a single stored cycle.
	 */
	public static long ConCalendario() {
		return CalendarioBean.tableHelper.countAllRows();
	}

	/**
	 * Finds the cycle whose start and end both include fecha (both bounds inclusive). The last
	 * matching row wins, and null means fecha lies in no stored cycle.
	 */
	public static CalendarioBean ObtenerCicloPorRango(long fecha) {

		CalendarioBean cb = null;
		Iterator<Entity>emtp = CalendarioBean.tableHelper.getEntities(
				"CHOSEN_DATE <=  ? and FECHA_FIN_CICLO >= ?",
				new String[]{String.valueOf(fecha),String.valueOf(fecha)}).iterator();

		while (emtp.hasNext()) {

			cb = (CalendarioBean) emtp.next();
		}

		return cb;
	}

	/**
	 * The same query and result as ObtenerCicloPorRango.
	 */
	public static CalendarioBean ObtenerCicloPorRango2(long fecha) {

		CalendarioBean cb = null;

		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(
				"CHOSEN_DATE <=  ? and FECHA_FIN_CICLO >= ?",
				new String[]{String.valueOf(fecha),String.valueOf(fecha)}).iterator();

		while (emtp.hasNext()) {

			cb = (CalendarioBean) emtp.next();
		}

		return cb;
	}

	/**
	 * Asks for the earliest-starting cycle that begins at or after fecha. The ordering and limit
	 * arguments restrict the result to one row, or null.
	 */
	public static CalendarioBean ObtenerPosteriorCicloPorRango(long fecha) {

		CalendarioBean cb = null;
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(
						"CHOSEN_DATE >=  ? and FECHA_FIN_CICLO >= ?",
						new String[] { String.valueOf(fecha),String.valueOf(fecha)},"", "","CHOSEN_DATE ASC ", "1").iterator();

		while (emtp.hasNext()) {
			cb = (CalendarioBean) emtp.next();
		}
		return cb;
	}


	/**
	 * Counts inclusively from the cycle start to fecha. A start on the 1st and fecha on the 16th
	 * gives 16, which exceeds 15, so the result is true. fecha must fall in a stored cycle:
	 * otherwise cbActual is null and the call throws NullPointerException.
	 */
	public static boolean fechaCercanaAMesSiguiente(long fecha){
		CalendarioBean cbActual = ObtenerCicloPorRango(fecha);
		boolean res = false;

		if(diasPeriodo(cbActual.getChosenDate(), fecha) > 15)
			res = true;

		return res;
	}

	/**
	 * Counts inclusively from fecha to the cycle end. An end on the 29th and fecha on the 16th
	 * gives 14, so the result is true. It has the same requirement that a stored cycle contains
	 * fecha.
	 */
	public static boolean primerDiaDelMesSiguiente(long fecha){
		CalendarioBean cbActual = ObtenerCicloPorRango(fecha);
		boolean res = false;

		if(diasPeriodo(fecha, cbActual.getFechaFinCiclo()) < 15)
			res = true;

		return res;
	}

	/**
	 * Returns true when no modified cycle (CICLO_MODIFICADO = 1) ends on or after fecha, including
	 * when the table is empty.
	 */
	public static boolean isFechaMenorCicloSeleccionado(long fecha){

		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(
				"FECHA_FIN_CICLO >= ? and CICLO_MODIFICADO = ?",
				new String[] { String.valueOf(fecha),"1"}).iterator();

		return (!emtp.hasNext());
	}

	/**
	 * The comparison is strict, so a cycle ending exactly at fecha is kept.
	 */
	public static void BorraCicloMayorFecha(long fecha){
		CalendarioBean.tableHelper.deleteEntity(
				"FECHA_FIN_CICLO >  ?",
				new String[]{String.valueOf(fecha)});
	}

	/**
	 * This and the three update methods below locate the row by CHOSEN_DATE. Changing the bean's
	 * chosen date before calling means the old row is not matched.
	 */
	public static void ActualizarCiclo(CalendarioBean cb){
		CalendarioBean.tableHelper.updateEntity(cb, "CHOSEN_DATE= ?", new String[]{String.valueOf(cb.getChosenDate())});
	}

	public static void ActualizarTerminoPeriodo(CalendarioBean cb){
		CalendarioBean.tableHelper.updateEntity(cb, "CHOSEN_DATE= ?", new String[]{String.valueOf(cb.getChosenDate())});
	}

	public static void actualizarDiaIntimidad(CalendarioBean cb) {
		CalendarioBean.tableHelper.updateEntity(cb, "CHOSEN_DATE= ?", new String[]{String.valueOf(cb.getChosenDate())});
	}

	public static void actualizarDiaFlujo(CalendarioBean cb) {
		CalendarioBean.tableHelper.updateEntity(cb, "CHOSEN_DATE= ?", new String[]{String.valueOf(cb.getChosenDate())});
	}

	/**
	 * Takes the first row of an unordered, unfiltered query, so which cycle it reads depends on
	 * the storage order. An empty table throws IndexOutOfBoundsException at get(0).
	 */
	public static long obtenerDiaOvulacion(){

		ArrayList<CalendarioBean> cbarray = new ArrayList<CalendarioBean>();
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(null, null).iterator();

		while (emtp.hasNext()) {

			cbarray.add((CalendarioBean) emtp.next());
		}

		long ovulacion = cbarray.get(0).getDiaOvulacion();

		return ovulacion;
	}

	/**
	 * Inclusive day count on local start-of-day values: Mar 1 to Mar 5 gives 5. diferenciaDias
	 * gives 4 for the same pair.
	 */
	public static int diasPeriodo(long inicio, long termino){
		DateTime startPeriodo = new DateTime(inicio);
		DateTime endPeriodo = new DateTime(termino);
		int cantidadDiasPeriodo = Days.daysBetween(startPeriodo.withTimeAtStartOfDay(), endPeriodo.withTimeAtStartOfDay()).getDays();
		return  cantidadDiasPeriodo + 1;
	}

	/**
	 * Ticks the radio button for the intensity recorded on the long-clicked day. The match needs
	 * diaSeleLongClick to equal the stored 13-digit timestamp exactly, and the entries use the
	 * same layout as ComienzaCiclo.
	 */
	public static void setCheck(CalendarioBean cb) {
		String intensidadString;
		String[] listDiaFlujo = cb.getDiaIntensidad().split(",");
		for (String string : listDiaFlujo) {
			int lenght = string.length();
			String dia = string.substring(0, 13);
			intensidadString = string.substring(lenght - 1);
			int intensidad = Integer.parseInt(intensidadString);
			long diaIntensidad = Long.parseLong(dia);
			if (CalendarioActivity.diaSeleLongClick == diaIntensidad) {
				if (intensidad == 1) {
					Fragment_Datos.rb1.setChecked(true);
				} else if (intensidad == 2) {
					Fragment_Datos.rb2.setChecked(true);
				} else if (intensidad == 3) {
					Fragment_Datos.rb3.setChecked(true);
				}
			}
		}
	}

	/**
	 * Exclusive day count between local midnights. It is negative when diaFinal is earlier, so
	 * ComienzaCiclo's period loop then marks nothing.
	 */
	public static int diferenciaDias(long diaInicial, long diaFinal) {

		DateTime startPeriodo = new DateTime(diaInicial);
		DateTime endPeriodo = new DateTime(diaFinal);
		int cantidadDias = Days.daysBetween(startPeriodo.withTimeAtStartOfDay(), endPeriodo.withTimeAtStartOfDay()).getDays();
		return cantidadDias;
	}

	/**
	 * Clears cycles, symptoms, moods and parameters together. Each call works on its own table.
	 */
	public static void borrarCalendario() {

		CalendarioBean.tableHelper.deleteAllEntities();
		SintomasBean.tableHelper.deleteAllEntities();
		EstadosAnimoBean.tableHelper.deleteAllEntities();
		ParamsBean.tableHelper.deleteAllEntities();
	}

	/**
	 * Returns the newest confirmed cycle by start date, or null when none is confirmed.
	 */
	public static CalendarioBean getLastCicle() {
		CalendarioBean cb = null ;
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities( "CICLO_CONFIRMADO = ? ",
				new String[]{String.valueOf(1)},
				"",
				"",
				"CHOSEN_DATE DESC ",
				"1").iterator();
		if (emtp.hasNext()) {
			cb  = (CalendarioBean) emtp.next();
		}
		return cb;
	}

	/**
	 * Returns the newest modified cycle (CICLO_MODIFICADO = 1) by start date, or null.
	 */
	public static CalendarioBean getPrevLastCicle() {
		CalendarioBean cb = null ;
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities( "CICLO_MODIFICADO = ? ",
				new String[]{String.valueOf(1)},
				"",
				"",
				"CHOSEN_DATE DESC ",
				"1").iterator();
		if (emtp.hasNext()) {
			cb  = (CalendarioBean) emtp.next();
		}
		return cb;
	}

	/**
	 * Returns the earliest-starting unconfirmed cycle, which is where projected cycles from
	 * NuevoMes would be found if their flag is stored as 0.
	 */
	public static CalendarioBean getNextNotConfirm() {
		CalendarioBean cb = null ;
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities( "CICLO_CONFIRMADO = ? ",
				new String[]{String.valueOf(0)},
				"",
				"",
				"CHOSEN_DATE ASC ",
				"1").iterator();
		if (emtp.hasNext()) {
			cb  = (CalendarioBean) emtp.next();
		}
		return cb;
	}

	/**
	 * The filter is on ovulation date but the order is by start date. It returns the
	 * earliest-starting cycle whose ovulation lies strictly after prev_date.
	 */
	public static CalendarioBean getNextOvulation(long prev_date) {
		CalendarioBean cb = null ;
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities( "DIA_OVULACION > ? ",
				new String[]{String.valueOf(prev_date)},
				"",
				"",
				"CHOSEN_DATE ASC ",
				"1").iterator();
		if (emtp.hasNext()) {
			cb  = (CalendarioBean) emtp.next();
		}
		return cb;
	}

	/**
	 * Selects confirmed cycles whose ENVIADO column is "0", in storage order. An empty list means
	 * none match.
	 */
	public static ArrayList<CalendarioBean> getMissingCalendar() {
		ArrayList<CalendarioBean> cbarray = new ArrayList<CalendarioBean>();
		Iterator<Entity> emtp = CalendarioBean.tableHelper.getEntities(
				"ENVIADO = ? and CICLO_CONFIRMADO = ?",
				new String[] { String.valueOf("0"),"1"}).iterator();

		while (emtp.hasNext()) {

			cbarray.add((CalendarioBean) emtp.next());
		}
		return cbarray;
	}

}

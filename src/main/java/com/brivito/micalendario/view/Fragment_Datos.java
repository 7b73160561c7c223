/*
 * Builds the day-details panel for the date chosen in CalendarioActivity: it shows the formatted
 * date, tracks the chosen flow-intensity radio button and presets three switches from stored
 * calendar data. It reloads the calendar list into MiCalendarioWorkingSet and marks days that have
 * an intensity. It checks s3 when the long-clicked day is in a cycle's intimacy list, and s1 when
 * the first calendar's chosen date equals the selected day. It then measures how far into its
 * cycle the day falls and sets the static flag modCicloActual or modCicloSiguiente, or disables
 * s1, for other code to read.
 */
package com.brivito.micalendario.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.util.TypefaceUtil;
import com.brivito.micalendario.workingset.MiCalendarioWorkingSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Fragment utilizado para el día
 * 
 * Si se hace long click en algún día lleva al fragment_datos
 * 
 */
public class Fragment_Datos extends Fragment {

	private static final String TAG = "FRAGMENT_DATOS";
	private TypefaceUtil typeface = new TypefaceUtil();

	private TextView intensidad;

	private TextView text_fecha;

	long diaSeleLongClick = 0;

	/**
	 * Static 1-based index of the checked radio button, with 0 meaning none; it is reset to 0 in
	 * each onCreateView.
	 */
	public static int rgChecked = 0;
	private RadioGroup rg;
	public static RadioButton rb1;
	public static RadioButton rb2;
	public static RadioButton rb3;

	public static Switch s1;
	public static Switch s2;
	public static Switch s3;

	/**
	 * Spells out the month name in the default locale, with "de" and "del" quoted as literal text.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat(
			"d 'de' MMMM 'del' yyyy");

	/**
	 * Static, so values set here outlive this fragment instance and can be read by other classes.
	 */
	public static boolean modCicloActual = false;
	public static boolean modCicloSiguiente = false;

	/**
	 * Length of the cycle before the selected day's cycle; it is looked up only when that cycle
	 * does not start at the first calendar's chosen date.
	 */
	public static int durCicloAnt = 0;
	public static long cicloAnterior = 0;
	long chosenDate = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(
				R.layout.datos_layout, container, false);

		text_fecha = (TextView) rootView.findViewById(R.id.txt_fecha_datos);
		intensidad = (TextView) rootView
				.findViewById(R.id.datos_layout_intensidad);

		text_fecha.setText(formatter.format(CalendarioActivity.dia));

		long dia = CalendarioActivity.dia.getTime();
		diaSeleLongClick = CalendarioActivity.diaSeleLongClick;

		rgChecked = 0;

		rb1 = (RadioButton) rootView.findViewById(R.id.datos_layout_rdbPoco);
		rb2 = (RadioButton) rootView.findViewById(R.id.datos_layout_rdbNormal);
		rb3 = (RadioButton) rootView.findViewById(R.id.datos_layout_rdbMucho);

		rg = (RadioGroup) rootView.findViewById(R.id.datos_layout_radioGroup);

		TipoLetra();

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//guarda el valor de la intensidad del flujo.
				RadioButton checkedRadioButton = (RadioButton) rg
						.findViewById(checkedId);
				// indexOfChild is 0-based, so after the increment the first child gives 1, the
				// second 2 and the third 3.
				rgChecked = rg.indexOfChild(checkedRadioButton);
				//suma 1 a la posicion
				rgChecked++;

			}
		});

		// Cargar todos los Calendarios
		MiCalendarioWorkingSet.Calendarios = new CalendarioController()
				.getListCalendarioBean();

		// Cargar los datos en los Calendarios
		for (CalendarioBean cb : MiCalendarioWorkingSet.Calendarios) {
			if (!cb.getDiaIntensidad().equals("")) {
				CalendarioController.setCheck(cb);
			}
		}

		// get(0) throws if the list is empty; this chosen date is later compared with the start of
		// the selected day's cycle.
		chosenDate = MiCalendarioWorkingSet.Calendarios.get(0).getChosenDate();

		s1 = (Switch) rootView.findViewById(R.id.switch1);
		s2 = (Switch) rootView.findViewById(R.id.switch2);
		s3 = (Switch) rootView.findViewById(R.id.switch3);

		s1.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));

		s2.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));
		s3.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));

		// Cargar todos los Calendarios
		MiCalendarioWorkingSet.Calendarios = new CalendarioController()
				.getListCalendarioBean();
		for (CalendarioBean cb : MiCalendarioWorkingSet.Calendarios) {
			// The day is compared as a decimal string against each comma-separated entry of
			// getAuxDiaIntimidad, so entries must hold the same millisecond values.
			String diaSeleccionado = String.valueOf(diaSeleLongClick);
			String diaInti = cb.getAuxDiaIntimidad();
			if (!diaInti.equals("")) {
				String[] diasInti = diaInti.split(",");
				for (String string : diasInti) {
					if (string.equals(diaSeleccionado)) {
						s3.setChecked(true);
					}
				}
			}
		}

		// This is an exact millisecond comparison with CalendarioActivity.dia, so any time-of-day
		// difference leaves s1 unchecked.
		if (MiCalendarioWorkingSet.Calendarios.get(0).getChosenDate() == dia) {
			s1.setChecked(true);
		}

		long inicioCiclo = CalendarioController
				.ObtenerCicloPorRango(diaSeleLongClick).getChosenDate();
		long finCiclo = diaSeleLongClick;

		// Counts the days from the start of the cycle containing the selected day up to that day,
		// as computed by diferenciaDias.
		int nroDiaCiclo = CalendarioController.diferenciaDias(inicioCiclo,
				finCiclo);

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(inicioCiclo);
		// The day before the cycle start lies in the previous cycle, so it serves to look that
		// cycle up.
		calendar.add(Calendar.DAY_OF_MONTH, -1);

		cicloAnterior = calendar.getTimeInMillis();

		if (chosenDate != inicioCiclo) {
			durCicloAnt = (int) CalendarioController
					.ObtenerCicloPorRango(cicloAnterior).getDuracionCiclo();
		}

		// The day falls before the minimum cycle length. When a previous cycle exists and adding
		// these days to it stays under maxDurCiclo, the next cycle may be changed; otherwise s1 is
		// made unclickable. For example, durCicloAnt 28 plus nroDiaCiclo 3 gives 31, which must be
		// below maxDurCiclo.
		if (nroDiaCiclo < CalendarioConstants.minDurCiclo) {
			if (chosenDate != inicioCiclo
					&& (durCicloAnt + nroDiaCiclo < CalendarioConstants.maxDurCiclo)) {
				modCicloSiguiente = true;
				Log.i(TAG, "modCicloSiguiente True");
			} else {
				s1.setClickable(false);
			}

		} else {
			// The day is at least minDurCiclo days into its cycle.
			modCicloActual = true;
			Log.i(TAG, "modCicloActual True");

		}
		return rootView;
	}

	private void TipoLetra() {

		text_fecha.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));

		intensidad.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));

		rb1.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));
		rb2.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));
		rb3.setTypeface(typeface.getTypefaceAbel_Regular(getActivity()
				.getAssets()));

	}

}

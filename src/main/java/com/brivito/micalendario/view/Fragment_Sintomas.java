/*
 * Shows a symptom form for the day selected in CalendarioActivity, with seven radio groups that
 * each rate one symptom from 1 to 3. onCreateView inflates the layout, writes the formatted date
 * into the header, and attaches one listener to each group. It styles the labels, then reloads
 * stored symptoms when SintomasController.conSintomas() is non-zero. Each listener turns the
 * checked button's position into a 1–3 level and writes it, with the selected date, into the
 * shared SintomasWorkingSet.Sintoma. The class and CalendarioActivity share state through static
 * fields, so CalendarioActivity.dia and diaSeleLongClick must be set before the fragment is
 * created or a button is checked.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.estados.controller.SintomasController;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.util.TypefaceUtil;
import com.brivito.micalendario.workingset.SintomasWorkingSet;

import java.text.SimpleDateFormat;

/**
 * Form fragment whose only output is the shared SintomasWorkingSet state; it never saves anything
 * itself.
 */
public class Fragment_Sintomas extends Fragment {
	/**
	 * Header showing the selected day, filled from CalendarioActivity.dia through formatter.
	 */
	private TextView fecha;
	
	/**
	 * Label views; nothing reads them, and TipoLetra only sets their font.
	 */
	private TextView tv;
	private TextView tv2;
	private TextView tv3;
	private TextView tv4;
	private TextView tv5;
	private TextView tv6;
	private TextView tv7;
	private TextView tv8;
	private TextView tv9;
	private TextView tv10;
	
	/**
	 * One group per symptom, in the order estallidos, espalda, hinchazon, cuerpo, calambres,
	 * manchas, cabeza; each listener reads its own group field rather than its group argument.
	 */
	private RadioGroup rdg1;
	private RadioGroup rdg2;
	private RadioGroup rdg3;
	private RadioGroup rdg4;
	private RadioGroup rdg5;
	private RadioGroup rdg6;
	private RadioGroup rdg7;
	
	/**
	 * Public and static so code outside this fragment can reach the buttons; each onCreateView
	 * points them at the newest inflated view tree.
	 */
	public static RadioButton estallidosLeve;
	public static RadioButton estallidosRegular;
	public static RadioButton estallidosIntenso;
	public static RadioButton dolorEspaldaLeve;
	public static RadioButton dolorEspaldaRegular;
	public static RadioButton dolorEspaldaIntenso;
	public static RadioButton hinchazonLeve;
	public static RadioButton hinchazonRegular;
	public static RadioButton hinchazonIntenso;
	public static RadioButton dolorCuerpoLeve;
	public static RadioButton dolorCuerpoRegular;
	public static RadioButton dolorCuerpoIntenso;
	public static RadioButton calambreLeve;
	public static RadioButton calambreRegular;
	public static RadioButton calambreIntenso;
	public static RadioButton manchaLeve;
	public static RadioButton manchaRegular;
	public static RadioButton manchaIntenso;
	public static RadioButton dolorCabezaLeve;
	public static RadioButton dolorCabezaRegular;
	public static RadioButton dolorCabezaIntenso;
	
	/**
	 * Last 1-based position computed by rdg1Listener: 0 until a button is checked, and 0 again if
	 * the check is cleared; the other rdgNchecked fields work the same way for their groups.
	 */
	int rdg1checked = 0;
	
	int rdg2checked = 0;
	
	int rdg3checked = 0;
	
	int rdg4checked = 0;
	
	int rdg5checked = 0;
	
	int rdg6checked = 0;
	
	int rdg7checked = 0;
	
	/**
	 * Pattern gives the day number, the literal "de", the full month name in the device's default
	 * locale, the literal "del" and a four-digit year; the same formatter also builds the stored
	 * fechaString.
	 */
	@SuppressLint("SimpleDateFormat")
	final SimpleDateFormat formatter = new SimpleDateFormat("d 'de' MMMM 'del' yyyy");
	
	/**
	 * Supplies the Abel Regular typeface that TipoLetra applies to every label.
	 */
	private TypefaceUtil typeface = new TypefaceUtil();

	/**
	 * Order matters: all views are looked up before TipoLetra and the restore step use them, and
	 * listeners are registered before the restore loop, so any check change made during that loop
	 * also reaches the listeners.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.sintoma_layout, container, false);
		
		fecha = (TextView) rootView.findViewById(R.id.txt_fecha_sintomas);
		// Formats CalendarioActivity.dia as soon as the view is built, so that static field must
		// already hold the selected day.
		fecha.setText(formatter.format(CalendarioActivity.dia));
		
		tv = (TextView) rootView.findViewById(R.id.txt_estallidos_acne);
		
		tv2 = (TextView) rootView.findViewById(R.id.txt_dolor_espalda);
		
		tv3 = (TextView) rootView.findViewById(R.id.txt_hinchazon);
		
		tv4 = (TextView) rootView.findViewById(R.id.txt_dolor_cuerpo);
		
		tv5 = (TextView) rootView.findViewById(R.id.txt_calambres);
		
		tv6 = (TextView) rootView.findViewById(R.id.txt_manchas);
		
		tv7 = (TextView) rootView.findViewById(R.id.txt_dolor_cabeza);
		
		tv8 = (TextView) rootView.findViewById(R.id.txt_leve);
		
		tv9 = (TextView) rootView.findViewById(R.id.txt_regular);
		
		tv10 = (TextView) rootView.findViewById(R.id.txt_intenso);
		
		// Each group gets its listener and then its three level buttons; the same pattern repeats
		// for groups 2 to 7.
		rdg1 = (RadioGroup) rootView.findViewById(R.id.rdg1);
		rdg1.setOnCheckedChangeListener(rdg1Listener);
		estallidosLeve = (RadioButton) rootView.findViewById(R.id.rdb_estallidos_leve);
		estallidosRegular = (RadioButton) rootView.findViewById(R.id.rdb_estallidos_regular);
		estallidosIntenso = (RadioButton) rootView.findViewById(R.id.rdb_estallidos_intenso);
		
		rdg2 = (RadioGroup) rootView.findViewById(R.id.rdg2);
		rdg2.setOnCheckedChangeListener(rdg2Listener);
		dolorEspaldaLeve = (RadioButton) rootView.findViewById(R.id.rdb_dolor_espalda_leve);
		dolorEspaldaRegular = (RadioButton) rootView.findViewById(R.id.rdb_dolor_espalda_regular);
		dolorEspaldaIntenso = (RadioButton) rootView.findViewById(R.id.rdb_dolor_espalda_intenso);
		
		rdg3 = (RadioGroup) rootView.findViewById(R.id.rdg3);
		rdg3.setOnCheckedChangeListener(rdg3Listener);
		hinchazonLeve = (RadioButton) rootView.findViewById(R.id.rdb_hinchazon_leve);
		hinchazonRegular = (RadioButton) rootView.findViewById(R.id.rdb_hinchazon_regular);
		hinchazonIntenso = (RadioButton) rootView.findViewById(R.id.rdb_hinchazon_intenso);
		
		rdg4 = (RadioGroup) rootView.findViewById(R.id.rdg4);
		rdg4.setOnCheckedChangeListener(rdg4Listener);
		dolorCuerpoLeve = (RadioButton) rootView.findViewById(R.id.rdb_dolor_cuerpo_leve);
		dolorCuerpoRegular = (RadioButton) rootView.findViewById(R.id.rdb_dolor_cuerpo_regular);
		dolorCuerpoIntenso = (RadioButton) rootView.findViewById(R.id.rdb_dolor_cuerpo_intenso);
		
		rdg5 = (RadioGroup) rootView.findViewById(R.id.rdg5);
		rdg5.setOnCheckedChangeListener(rdg5Listener);
		calambreLeve = (RadioButton) rootView.findViewById(R.id.rdb_calambres_leve);
		calambreRegular = (RadioButton) rootView.findViewById(R.id.rdb_calambres_regular);
		calambreIntenso = (RadioButton) rootView.findViewById(R.id.rdb_calambres_intenso);
		
		rdg6 = (RadioGroup) rootView.findViewById(R.id.rdg6);
		rdg6.setOnCheckedChangeListener(rdg6Listener);
		manchaLeve = (RadioButton) rootView.findViewById(R.id.rdb_manchas_leve);
		manchaRegular = (RadioButton) rootView.findViewById(R.id.rdb_manchas_regular);
		manchaIntenso = (RadioButton) rootView.findViewById(R.id.rdb_manchas_intenso);
		
		rdg7 = (RadioGroup) rootView.findViewById(R.id.rdg7);
		rdg7.setOnCheckedChangeListener(rdg7Listener);
		dolorCabezaLeve = (RadioButton) rootView.findViewById(R.id.rdb_dolor_cabeza_leve);
		dolorCabezaRegular = (RadioButton) rootView.findViewById(R.id.rdb_dolor_cabeza_regular);
		dolorCabezaIntenso = (RadioButton) rootView.findViewById(R.id.rdb_dolor_cabeza_intenso);
		
		// Runs only after every TextView field is assigned, because TipoLetra dereferences all
		// eleven.
		TipoLetra();
		
		//PERSISTENCIA DE DATOS
		
		if(SintomasController.conSintomas() != 0)
		{
			// Runs only when conSintomas() reports a non-zero value.
			SintomasController sintomas = new SintomasController();
			// Replaces the shared list with the controller's beans, so the loop below and any
			// other reader of SintomasWorkingSet.Sintomas see the same list.
			SintomasWorkingSet.Sintomas = sintomas.getListSintomasBean();
			for(SintomasBean sb : SintomasWorkingSet.Sintomas)
			{
				// Each bean is passed to setCheck, one call per stored record.
				sintomas.setCheck(sb);
			}
		}
		return rootView;
	}
	
	/**
	 * Maps the checked button's position in rdg1 to an acne level and stamps the working record
	 * with the selected day.
	 */
	RadioGroup.OnCheckedChangeListener rdg1Listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Looks the button up inside rdg1; when the check is cleared, checkedId is -1, no view
			// is found and indexOfChild returns -1.
			RadioButton checkedRadioButton = (RadioButton)rdg1.findViewById(checkedId);
			rdg1checked = rdg1.indexOfChild(checkedRadioButton);
			// Turns the 0-based child index into a level: the second child gives index 1, so the
			// value stored is 2, and a cleared group gives 0, which matches no branch and leaves
			// the record unchanged.
			rdg1checked = rdg1checked+1;
			if(rdg1checked == 1)
			{
				SintomasWorkingSet.Sintoma.setEstallidos(1);
				// The numeric date comes from diaSeleLongClick, while the text date is formatted
				// from dia, so the two fields stay consistent only if CalendarioActivity keeps
				// those statics in step.
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg1checked == 2)
			{
				SintomasWorkingSet.Sintoma.setEstallidos(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg1checked == 3)
			{
				SintomasWorkingSet.Sintoma.setEstallidos(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Same position-to-level mapping as rdg1Listener, written to dolorEspalda; it also updates the
	 * record's dates.
	 */
	RadioGroup.OnCheckedChangeListener rdg2Listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton2 = (RadioButton)rdg2.findViewById(checkedId);
			rdg2checked = rdg2.indexOfChild(checkedRadioButton2);
			rdg2checked = rdg2checked+1;
			if(rdg2checked == 1)
			{
				SintomasWorkingSet.Sintoma.setDolorEspalda(1);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg2checked == 2)
			{
				SintomasWorkingSet.Sintoma.setDolorEspalda(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg2checked == 3)
			{
				SintomasWorkingSet.Sintoma.setDolorEspalda(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Same mapping for rdg3, stored with setHinchazon.
	 */
	RadioGroup.OnCheckedChangeListener rdg3Listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton)rdg3.findViewById(checkedId);
			rdg3checked = rdg3.indexOfChild(checkedRadioButton);
			rdg3checked = rdg3checked+1;
			if(rdg3checked == 1)
			{
				SintomasWorkingSet.Sintoma.setHinchazon(1);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg3checked == 2)
			{
				SintomasWorkingSet.Sintoma.setHinchazon(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg3checked == 3)
			{
				SintomasWorkingSet.Sintoma.setHinchazon(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Same mapping for rdg4, stored with setDolorCuerpo.
	 */
	RadioGroup.OnCheckedChangeListener rdg4Listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton)rdg4.findViewById(checkedId);
			rdg4checked = rdg4.indexOfChild(checkedRadioButton);
			rdg4checked = rdg4checked+1;
			if(rdg4checked == 1)
			{
				SintomasWorkingSet.Sintoma.setDolorCuerpo(1);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg4checked == 2)
			{
				SintomasWorkingSet.Sintoma.setDolorCuerpo(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg4checked == 3)
			{
				SintomasWorkingSet.Sintoma.setDolorCuerpo(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Same mapping for rdg5, stored with setCalambres.
	 */
	RadioGroup.OnCheckedChangeListener rdg5Listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton)rdg5.findViewById(checkedId);
			rdg5checked = rdg5.indexOfChild(checkedRadioButton);
			rdg5checked = rdg5checked+1;
			if(rdg5checked == 1)
			{
				SintomasWorkingSet.Sintoma.setCalambres(1);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg5checked == 2)
			{
				SintomasWorkingSet.Sintoma.setCalambres(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg5checked == 3)
			{
				SintomasWorkingSet.Sintoma.setCalambres(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Same mapping for rdg6, stored with setManchas.
	 */
	RadioGroup.OnCheckedChangeListener rdg6Listener = new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton)rdg6.findViewById(checkedId);
			rdg6checked = rdg6.indexOfChild(checkedRadioButton);
			rdg6checked = rdg6checked+1;
			if(rdg6checked == 1)
			{
				SintomasWorkingSet.Sintoma.setManchas(1);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg6checked == 2)
			{
				SintomasWorkingSet.Sintoma.setManchas(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg6checked == 3)
			{
				SintomasWorkingSet.Sintoma.setManchas(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Same mapping for rdg7, stored with setDolorCabeza; like the others, it writes to the single
	 * shared Sintoma object, so all seven groups add to one record.
	 */
	RadioGroup.OnCheckedChangeListener rdg7Listener = new RadioGroup.OnCheckedChangeListener() {		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton)rdg7.findViewById(checkedId);
			rdg7checked = rdg7.indexOfChild(checkedRadioButton);
			rdg7checked = rdg7checked+1;
			if(rdg7checked == 1)
			{
				SintomasWorkingSet.Sintoma.setDolorCabeza(1);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg7checked == 2)
			{
				SintomasWorkingSet.Sintoma.setDolorCabeza(2);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
			else if(rdg7checked == 3)
			{
				SintomasWorkingSet.Sintoma.setDolorCabeza(3);
				SintomasWorkingSet.Sintoma.setFecha(CalendarioActivity.diaSeleLongClick);
				SintomasWorkingSet.Sintoma.setFechaString(formatter.format(CalendarioActivity.dia));
			}
		}
	};
	
	/**
	 * Needs getActivity() to be non-null, which holds while onCreateView runs; it asks
	 * TypefaceUtil for the typeface once per view.
	 */
	private void TipoLetra() {
		fecha.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv2.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv3.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv4.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv5.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv6.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv7.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv8.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv9.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		tv10.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
	}
}

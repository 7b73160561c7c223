/*
 * Starts a new cycle record from a chosen first day and a flow intensity. The user picks a date in
 * a date picker dialog, which stores it in the static fechaLong, and chooses one of three radio
 * buttons, whose 1-based position goes into rgChecked. The start button checks both. It then calls
 * crearCalendario, which derives the period end, cycle end and ovulation dates from the cycle
 * length held by DuracionCicloActivity, stores the record, schedules the next-cycle notification
 * and opens the calendar screen. An AsyncTask can instead post the stored record to a server as
 * JSON and then go to the same screen.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.entities.FlujoBean;
import com.brivito.micalendario.notification.NotificationCalendar;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.util.TypefaceUtil;
import com.brivito.micalendario.workingset.FlujoWorkingSet;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class IntensidadFlujoActivity extends Activity{

	
	CalendarioBean cb;
	
	RadioGroup rg;
	/**
	 * Zero until a radio button is chosen; after that it is 1, 2 or 3 for the group's child at
	 * index 0, 1 or 2.
	 */
	int rgChecked = 0;
	RadioButton rb1, rb2, rb3;
	ImageButton iniciar, dialog_btnSi, dialog_btnNo;
	TextView titulo1, titulo2, tex1, tex2, dialogText;
	EditText etFecha;
	NotificationCalendar notificationCalendar;
	/**
	 * Start date in milliseconds, set only when the picker parses a date; being static, it keeps
	 * an earlier pick's value for as long as the process lives.
	 */
	public static long fechaLong;  
	Date fechaDate = new Date();
	/**
	 * Full month name pattern, used to format the cycle end date that is stored as text.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMMMMM yyyy"); //Para calcular la fecha y el mes correctamente
	private int mYear;
	private int mMonth; 
	private int mDay;
	
	private TypefaceUtil typeface = new TypefaceUtil();	
	final Context context = this;	
	ProgressDialog proDialog;
	ParamsBean pb;
	String mensajeRegister;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.int_flujo);

		// Replaces any flow state held in the shared working set with an empty bean for this new
		// cycle.
		FlujoWorkingSet.Flujo = new FlujoBean();
		
		rg = (RadioGroup) findViewById(R.id.int_flujo_radioGroup);
		rg.setOnCheckedChangeListener(rgListener);
		rb1 = (RadioButton) findViewById(R.id.int_flujo_rdbPoco);
		rb2 = (RadioButton) findViewById(R.id.int_flujo_rdbNormal);
		rb3 = (RadioButton) findViewById(R.id.int_flujo_rdbMucho);
		
		titulo1 = (TextView) findViewById(R.id.int_flujo_txt_titulo1);
		titulo2 = (TextView) findViewById(R.id.int_flujo_txt_titulo2);
		tex1 = (TextView) findViewById (R.id.int_flujo_texto1); 
		tex2 = (TextView) findViewById (R.id.int_flujo_texto2);		
		
		etFecha = (EditText) findViewById(R.id.int_flujo_etDia);
		iniciar = (ImageButton) findViewById(R.id.int_flujo_btn_iniciar);
		// Default toast text after sending; it is replaced only when the server reports no error.
		mensajeRegister = "ERROR";

		notificationCalendar = new NotificationCalendar(context);
		
		TipoLetra();
		iniciar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The date is checked first, so a missing date is reported even when no intensity
				// is chosen either.
				if (validarFecha()) {
					if ( rgChecked > 0 ) {
						crearCalendario();
					} else {
						Toast.makeText(getApplicationContext(), "Deberá seleccionar una intensidad de flujo.", Toast.LENGTH_SHORT).show();
					}
				}
				else {
					Toast.makeText(getApplicationContext(), "Debe ingresar una fecha", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		etFecha.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				datePicker();
			}
		});
		
		//Predefinido fecha actual en nuevo ciclo
		final Calendar c = Calendar.getInstance();
		// The picker opens on today's date, but etFecha stays empty until a date is set, so
		// validarFecha fails until then.
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		// Keeps the soft keyboard hidden when the activity opens, since the date comes from the
		// picker rather than from typing.
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}	
	
	
	public void crearCalendario() {
		//Creación de instancia de calendario y definir la fecha de inicio de ciclo (fecha de toma de información del layout anterior).
		cb = new CalendarioBean();
		cb.setChosenDate(fechaLong);
		
		//Fecha fin ciclo
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(fechaLong);
		// Example: a start of 1 March with a 28-day cycle gives a cycle end of 29 March.
		cal.add(Calendar.DATE, DuracionCicloActivity.cantidadDias);
		long fechaFinCiclo = cal.getTimeInMillis();
		cb.setFechaFinCiclo(fechaFinCiclo);
		Date FinCiclo = cal.getTime();		
		cb.setFechaFinCicloString(formatter.format(FinCiclo));
		
		
		//Primer registro de día en período ya es reportado con la intensidad.
		String diaIntensidad = Long.toString(fechaLong)+Integer.toString(rgChecked);
		cb.setDiaIntensidad(diaIntensidad);
		
		
		//Sumar 4 días para determinar el término del período.
		cal = Calendar.getInstance();
		cal.setTimeInMillis(fechaLong);
		// The period end is always four days after the start, e.g. 1 March gives 5 March.
		cal.add(Calendar.DATE, 4);
		cb.setTerPeriodo(cal.getTimeInMillis());
		
		//Día de ovulación: 13 días antes de la fecha fin del ciclo.
		cal = Calendar.getInstance();
		cal.setTimeInMillis(fechaFinCiclo);
		// With the 29 March cycle end from the example above, this gives 16 March.
		cal.add(Calendar.DATE, -13);
		cb.setDiaOvulacion(cal.getTimeInMillis());						
		cb.setAuxDiaIntimidad("");
		
		long duracionCiclo = DuracionCicloActivity.cantidadDias;
		cb.setDuracionCiclo(duracionCiclo);					//Duración del ciclo elegida en DuracionCicloActivity.
		cb.setCicloConfirmado(1L);							//Se asume que el ciclo fue confirmado.
		
		// Saves the record through the bean's shared table helper before the notification is
		// scheduled from the record's duration and start date.
		CalendarioBean.tableHelper.insertEntity(cb);
		Log.v("newCicle","NextNotification");
		notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(), cb.getChosenDate());
		goNext();
	}
	
	public void goNext() {
		Intent intent = new Intent(getApplicationContext(), CalendarioActivity.class);
		startActivity(intent);
		finish();
	}
	
	/**
	 * The task reads the cb field rather than this argument, so crearCalendario must have built cb
	 * before this runs.
	 */
	public void enviarCalendario(CalendarioBean cb) {
		TaskCalendarRegister tc = new TaskCalendarRegister();
		tc.execute();
	}
	
	
	/*********************** | Métodos Internos | *******************************************/
	private boolean validarFecha() {
		// Only checks that the field is not empty; because the picker fills in the text, a
		// non-empty field stands for a picked date.
		if( etFecha.getText().length() > 0)
			return true;
		else
			return false;
	}

	
	private RadioGroup.OnCheckedChangeListener rgListener  = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			RadioButton checkedRadioButton = (RadioButton) rg.findViewById(checkedId);
			// indexOfChild is zero-based, so the increment below turns child indexes 0, 1 and 2
			// into 1, 2 and 3 and leaves 0 meaning no choice.
			rgChecked = rg.indexOfChild(checkedRadioButton);
			rgChecked++;
		}
	};
	
	
	
	/*********************** | Dialogo de Selección de Fecha de toma de información | *********************/	
	private void datePicker() {
		
	//Logica para el almacenado de la fecha elegida	
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear from the picker is zero-based, hence the + 1; e.g. 5, 2, 2024
					// gives "5/3/2024".
					String fechaString = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year; 
					etFecha.setText(fechaString);	
				try {
					// Parsing yields midnight of that day in the default time zone, which becomes
					// the start date; if parsing fails, fechaLong keeps its previous value.
					fechaDate = new SimpleDateFormat("d/MM/yyyy").parse(fechaString);
					fechaLong = fechaDate.getTime();
					
				} catch (ParseException e) {
					e.printStackTrace();
				}
				}
			}, mYear, mMonth, mDay);
		
		dpd.show();
	}		
	
	private void TipoLetra() {	
		titulo1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		titulo2.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		etFecha.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		tex1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		tex2.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		rb1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		rb2.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		rb3.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));		
	}
	
	private String dateFormat(long timeInMilis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMilis);
		// %tF formats the date as year-month-day, e.g. 2024-03-05.
		String res = String.format("%tF", calendar);
		return res;
	}
	
	
	class TaskCalendarRegister extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			proDialog = new ProgressDialog(IntensidadFlujoActivity.this);
			proDialog.setMessage("Enviando...");
			proDialog.setIndeterminate(false);
			
			proDialog.setCancelable(true);
			proDialog.show();
		}
		
		@Override
		protected Void doInBackground(final Void... params) {
			Log.v("TaskCalendarRegister", "Starting...");
			try {
				// The params bean supplies the user id sent with the request.
				pb = ParamsController.getParamsBean();
				
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(cb.getChosenDate());
				
				DecimalFormat mFormat = new DecimalFormat("00");
				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH is zero-based and is formatted as it is, so a start of 5 March
				// 2024 yields the id "20240205".
				String month = mFormat.format(Double.valueOf(calendar.get(Calendar.MONTH)));
				String day = mFormat.format(Double.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				String id_date = year + month + day;
				
				JSONObject jsonParams = new JSONObject();
				jsonParams.put("opcion", 2);
				jsonParams.put("idUsuario", pb.getUserid());
				jsonParams.put("idCiclo", id_date);
				jsonParams.put("fechaInicioCiclo", cb.getChosenDate());
				jsonParams.put("fechaFinPeriodo", cb.getTerPeriodo());
				jsonParams.put("fechaFinCiclo", cb.getFechaFinCiclo());
				jsonParams.put("fechaOvulacion", cb.getDiaOvulacion());
				
				String iFlujo = cb.getDiaIntensidad();
				// Drops the trailing intensity digit to recover the start in milliseconds; this
				// relies on rgChecked being a single digit.
				iFlujo = iFlujo.substring(0, iFlujo.length() - 1);
				long longIFlujo = Long.parseLong(iFlujo);				
				String dformat = dateFormat(longIFlujo);
				iFlujo = cb.getDiaIntensidad();
				
				
				JSONArray jsonArrDays = new JSONArray();
					JSONObject jsonDays = new JSONObject();
					jsonDays.put("idDia",id_date);
					jsonDays.put("fecha",dformat);
					jsonDays.put("intimidad", "0");
					// The last character is the intensity, 1, 2 or 3, that crearCalendario
					// appended.
					jsonDays.put("intensidad", iFlujo.substring(iFlujo.length() - 1));
					
					JSONArray jsonArrSymptom = new JSONArray(); //Si queremos introducir sintomas este array debe iniciarse por cada dia
					jsonArrDays.put(jsonDays);
					// The day object is already in the array, and org.json keeps a reference to
					// it, so the empty symptom list added here is still sent.
					jsonDays.put("sintomas", jsonArrSymptom);
				jsonParams.put("dias",jsonArrDays);
				
				Log.v("Enviado - jsonParams", jsonParams + "");
				JSONParser jsonParser = new JSONParser();
				String responseRegister = jsonParser
						.makeHttpRequest(
								CalendarioConstants.SERVER_CALENDAR_REGISTER_URL,
								"POST", jsonParams, false)
						.trim();
	
				JSONObject jsonResponseR = new JSONObject(responseRegister);
				Log.v("jsonResponse", jsonResponseR.toString());
				
				JSONObject status = jsonResponseR.getJSONObject("status");
				
				Log.v("jsonResponse - status", status.toString());
				// error and mensaje are read from inside the status object; a missing key throws
				// JSONException, which is caught and leaves the default message in place.
				String error = (String) status.get("error");
				String mensaje = (String) status.get("mensaje");
	
				// Only the exact string "false" counts as success; any other value leaves
				// mensajeRegister as "ERROR".
				if (error.equals("false")) {
					mensajeRegister = mensaje;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		@SuppressLint("ShowToast")
		protected void onPostExecute(final Void result) {
			super.onPostExecute(result);
			// Runs on the UI thread after the request: it closes the dialog opened in onPreExecute
			// and shows the result message, then leaves for the calendar screen.
			proDialog.dismiss();
			Toast.makeText(getApplicationContext(), mensajeRegister, Toast.LENGTH_SHORT).show();
			goNext();
		}
	}	
	
}

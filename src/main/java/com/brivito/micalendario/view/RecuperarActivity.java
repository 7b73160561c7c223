/*
 * Recovers an account from the server with the email and password the user types, then rebuilds
 * local data from the reply. A click on the button starts TaskCalendarRecover. Its background step
 * posts both values as JSON, stores the returned profile, then stores each cycle and each day's
 * symptoms. Back on the UI thread it closes the progress dialog, shows the message and, on
 * success, opens the calendar. The task's errorRegister and mensajeRegister carry the outcome from
 * the background step to onPostExecute.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.util.TypefaceUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecuperarActivity extends Activity {

	TextView descripcion;
	EditText et_email;
	EditText et_contrasena;

	/**
	 * Four or more M letters print the full month name in the default locale, so results read as
	 * two-digit day, month name, four-digit year; cycle and symptom display strings use it.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat(
			"dd MMMMMMMM yyyy");
	
	private TypefaceUtil typeface = new TypefaceUtil();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_recuperar);

		descripcion = (TextView) findViewById(R.id.descripcion);
		et_email = (EditText) findViewById(R.id.et_email);
		et_contrasena = (EditText) findViewById(R.id.et_contrasena);
		// Runs after the three lookups above, since it dereferences those fields.
		TipoLetra();
	}
	
	/**
	 * The View parameter only fits the click-handler signature and is ignored.
	 */
	public void btn_recuperar(View v) {
		recuperarData();
	}

	/**
	 * Starts the background task that recovers the user's data
	 * */

	public boolean recuperarData() {
		// Asyntask
		TaskCalendarRecover tcr = new TaskCalendarRecover();
		// An AsyncTask can be executed once, so each call builds a new task; the true return says
		// nothing about the recovery result, which arrives later.
		tcr.execute();
		return true;
	}

	public void goNext() {
		Intent mainIntent = new Intent(RecuperarActivity.this,
				CalendarioActivity.class);
		// If a CalendarioActivity is already in the back stack, the activities above it are
		// removed instead of another copy being stacked.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		RecuperarActivity.this.startActivity(mainIntent);
	}

	private void TipoLetra() {
		descripcion.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_email.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_contrasena.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.recuperar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	class TaskCalendarRecover extends AsyncTask<Void, Integer, Void> {

		JSONObject jsonParams = null;

		ParamsBean pb;
		
		/**
		 * The defaults are what the user sees if the reply is never read; errorRegister starts
		 * true, so any failure leaves navigation off.
		 */
		String mensajeRegister = "Pruebe de nuevo con una mejor conexión de internet.";
		boolean errorRegister = true;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */

		protected void onPreExecute() {
			super.onPreExecute();
			proDialog = new ProgressDialog(RecuperarActivity.this);
			proDialog.setMessage("Enviando...");
			proDialog.setIndeterminate(false);
			// Back dismisses the dialog, but the task keeps running and onPostExecute still
			// follows.
			proDialog.setCancelable(true);
			proDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.v(TaskCalendarRecover.class.getSimpleName(), "Starting...");

			// The fields are read when the background step begins, not when the button was
			// pressed.
			String email = et_email.getText().toString();
			String password = et_contrasena.getText().toString();

			try {

				jsonParams = new JSONObject();
				jsonParams.put("correo", email);
				jsonParams.put("contrasenia", password);

				JSONParser jsonParser = new JSONParser();
				String responseRegister = jsonParser
						.makeHttpRequest(
								CalendarioConstants.SERVER_CALENDAR_RECOVER_URL,
								"POST", jsonParams, false).trim();

				JSONObject jsonResponseR = new JSONObject(responseRegister);
				JSONObject status = jsonResponseR.getJSONObject("status");

				// Both values must be JSON strings, or the cast throws and the generic catch marks
				// an error. parseBoolean is true only for "true" in any case, so "false", "0" or
				// "no" all count as success.
				String error = (String) status.get("error");
				String mensaje = (String) status.get("mensaje");

				errorRegister = Boolean.parseBoolean(error);

				if ( errorRegister == false ) {

					JSONObject data = jsonResponseR.getJSONObject("data");

					String codigo_usuario = (String) data
							.get("codigo_usuario");
					String nombres = (String) data.get("nombres");
					String apellidos = (String) data.get("apellidos");
					String correo = email;
					// Numbers arrive as strings: "28" gives 28, while non-numeric text throws
					// before the profile is stored.
					long idpais = Long.parseLong((String) data
							.get("idpais"));
					long iddepartamento = Long.parseLong((String) data
							.get("iddepartamento"));
					long iddistrito = Long.parseLong((String) data
							.get("iddistrito"));
					String fechanacimiento = (String) data
							.get("fechanacimiento");
					long duracion = Long.parseLong((String) data
							.get("Duracion"));
					long duracionPeriodo = Long.parseLong((String) data
							.get("DuracionPeriodo"));

					// The same password fills both password slots of the bean.
					pb = new ParamsBean(codigo_usuario, duracion,
							duracionPeriodo, nombres, apellidos,
							fechanacimiento, correo, password, password,
							idpais, iddepartamento, iddistrito);

					// The profile is stored before any cycle, so a failure inside the cycle loop
					// keeps it and any rows already inserted.
					ParamsController.addParam(pb);

					JSONArray ciclos = data.getJSONArray("Ciclo");
					for (int i = 0; i < ciclos.length(); i++) {
						JSONObject ciclo = ciclos.getJSONObject(i);

						// Cycle bounds are epoch milliseconds.
						long fechaInicioCiclo = ciclo
								.getLong("fechaInicioCiclo");
						Calendar calStartCicle = Calendar.getInstance();
						calStartCicle.setTimeInMillis(fechaInicioCiclo);
						Date startCicle = calStartCicle.getTime();

						long fechaFinCiclo = ciclo.getLong("fechaFinCiclo");
						Calendar calEndCicle = Calendar.getInstance();
						calEndCicle.setTimeInMillis(fechaFinCiclo);
						Date endCicle = calEndCicle.getTime();

						long duracionCiclo = CalendarioController
								.diferenciaDias(fechaInicioCiclo,
										fechaFinCiclo);

						CalendarioBean cb = new CalendarioBean();
						cb.setFechaSeleccionada(formatter.format(startCicle));
						cb.setChosenDate(ciclo.getLong("fechaInicioCiclo"));
						cb.setFechaFinCicloString(formatter
								.format(endCicle));
						cb.setFechaFinCiclo(ciclo.getLong("fechaFinCiclo"));
						cb.setCicloConfirmado(1);
						cb.setTerPeriodo(ciclo.getLong("fechaFinPeriodo"));
						cb.setDiaOvulacion(ciclo.getLong("fechaOvulacion"));
						cb.setDiaIntensidad("");
						cb.setAuxDiaIntimidad("");
						cb.setDuracionCiclo(duracionCiclo);
						cb.setEnviado(1);

						// Every cycle but the last gets cicloModificado 1; with three cycles,
						// indexes 0 and 1 get 1 and index 2 gets 0, so the reply's order decides
						// which one is open.
						if (i != ciclos.length() - 1) {
							cb.setCicloModificado(1);
						} else {
							cb.setCicloModificado(0);
						}

						JSONArray dias = ciclo.getJSONArray("dias");
						String allFlujo = "";
						String allIntimidad = "";
						for (int j = 0; j < dias.length(); j++) {
							JSONObject dia = dias.getJSONObject(j);

							String fecha = dia.getString("fecha");
							// Each day's date is parsed as midnight in the default time zone, and
							// that instant is the key for flow, intimacy and symptoms.
							DateFormat df = new SimpleDateFormat(
									"yyyy-MM-dd");
							Calendar cal = Calendar.getInstance();
							cal.setTime(df.parse(fecha));

							long intensidad = dia.getLong("intensidad");
							if (intensidad > 0) {
								// Milliseconds and intensity are joined with no separator, then a
								// comma: 1000 and 2 give "10002,". Days with intensity 0 or less
								// are left out.
								allFlujo += cal.getTimeInMillis()
										+ "" + intensidad + ",";
							}

							// Only a value of exactly 1 marks the day.
							if (dia.getLong("intimidad") == 1) {
								allIntimidad += cal.getTimeInMillis()
										+ ",";
							}

							JSONArray sintomas = dia.getJSONArray(
									"sintomas");

							// Only the first symptom object of a day is stored; any others are
							// ignored.
							if (sintomas.length() > 0) {
								JSONObject sintoma = sintomas
										.getJSONObject(0);

								SintomasBean sb = new SintomasBean();
								sb.setFechaString(formatter
										.format(cal.getTime()));
								sb.setFecha(cal.getTimeInMillis());
								sb.setEstallidos(sintoma.getLong("acne"));
								sb.setDolorEspalda(sintoma
										.getLong("dolorespalda"));
								sb.setHinchazon(sintoma.getLong("hinchazon"));
								sb.setDolorCuerpo(sintoma
										.getLong("dolorcuerpo"));
								sb.setCalambres(sintoma.getLong("calambre"));
								sb.setManchas(sintoma.getLong("mancha"));
								sb.setDolorCabeza(sintoma
										.getLong("dolorcabeza"));

								// Symptoms are inserted day by day, before their cycle row exists.
								SintomasBean.tableHelper.insertEntity(sb);
							}
						}

						// The trailing comma is dropped: "a,b," becomes "a,b"; an empty list stays
						// empty.
						if (allFlujo.length() > 0) {
							allFlujo = allFlujo.substring(0,
									allFlujo.length() - 1);
						}
						if (allIntimidad.length() > 0) {
							allIntimidad = allIntimidad.substring(0,
									allIntimidad.length() - 1);
						}

						cb.setDiaIntensidad(allFlujo);
						cb.setAuxDiaIntimidad(allIntimidad);

						// The cycle row is inserted only after all its days are read.
						CalendarioBean.tableHelper.insertEntity(cb);
					}

				}

				// The server's message is shown whether it reported success or error, but only if
				// parsing got this far.
				mensajeRegister = mensaje;

			} catch (JSONException e) {
				e.printStackTrace();
				// A reply that can't be read to its end stops here, on this screen.
				errorRegister = true;
			} catch (Exception e) {
				e.printStackTrace();
				errorRegister = true;
			}

			return null;
		}

		private ProgressDialog proDialog;

		@SuppressLint("ShowToast")
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The dialog is closed before the toast and any navigation.
			proDialog.dismiss();

			Toast.makeText(getApplicationContext(), mensajeRegister,
					Toast.LENGTH_SHORT).show();

			// The calendar opens only when the server reported no error and nothing threw.
			if ( errorRegister == false ) {
				goNext();
			}

		}
	}

}

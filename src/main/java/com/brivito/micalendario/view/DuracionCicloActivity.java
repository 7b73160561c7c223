/*
 * Lets the user pick a cycle length from a spinner, stores it in the shared ParamsBean with a
 * fixed period duration of 5, and then moves on to IntensidadFlujoActivity. The spinner listener
 * writes the static cantidadDias, which the button handler reads. If ParamsController reports the
 * user as registered, the button first runs TaskDurationRegister to post the values to the server,
 * and the screen advances only when that task finishes. Back is ignored when the launching intent
 * carried METODO "Registrar".
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.util.TypefaceUtil;
import com.brivito.micalendario.workingset.ParamsWorkingSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pregunta la duración del ciclo.
 */
public class DuracionCicloActivity extends Activity implements
		AdapterView.OnItemSelectedListener {

	private TypefaceUtil typeface = new TypefaceUtil();

	/**
	 * True only when the intent extra METODO equals "Registrar"; onBackPressed then swallows the
	 * back key.
	 */
	boolean backMustBeBlocked;
	TextView textview1, textview2, textview3, textview4, textview5;
	ProgressDialog proDialog;
	JSONObject jsonParams;
	String mensajeRegister;
	Spinner spinner;
	/**
	 * Static, so it is shared across instances; it holds the chosen spinner value minus one, e.g.
	 * picking "28" stores 27.
	 */
	public static int cantidadDias;
	ParamsBean pb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.duracion_ciclo);

		ImageButton btn = (ImageButton) findViewById(R.id.btn_siguiente);

		textview1 = (TextView) findViewById(R.id.txt_DuracionCiclo1);
		textview2 = (TextView) findViewById(R.id.txt_DuracionCiclo2);
		textview3 = (TextView) findViewById(R.id.txt_DuracionCiclo3);
		textview4 = (TextView) findViewById(R.id.txt_DuracionCiclo4);
		textview5 = (TextView) findViewById(R.id.txt_DuracionCiclo5);

		spinner = (Spinner) findViewById(R.id.dur_ciclo_spinner);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.DuracionCiclo,
				android.R.layout.simple_spinner_item);

		// Desplegar opciones en cada item que se seleccione
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// Pasar los items a un spinner
		spinner.setAdapter(adapter);
		// The listener is attached before setSelection, so the preset index 8 is reported through
		// onItemSelected like a user choice.
		spinner.setOnItemSelectedListener(this);
		// Seleccionar el valor del puntero
		spinner.setSelection(8);

		TipoLetra();
		
		// Default toast text; doInBackground replaces it only when the server's status.error is
		// "false".
		mensajeRegister = "ERROR";

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ParamsWorkingSet.Params = ParamsController.getListParamsBean();

				pb = new ParamsBean();

				// pb is the field TaskDurationRegister later reads the user id and duration from,
				// so it must be set before enviarDuracion runs.
				pb = ParamsController.getParamsBean();
				Log.e("pb", "" + pb);

				pb.setCicleDuration(cantidadDias);
				// Se añade un campo no mostrado al usuario - 5
				pb.setPeriodDuration(5);

				// Agregar los parametros
				ParamsController.addParam(pb);
				Log.e("ParamsController.isRegistered()",
						"" + ParamsController.isRegistered());
				// Registered users get the server update and advance from onPostExecute; all
				// others advance immediately.
				if (ParamsController.isRegistered()) {
					enviarDuracion();
				} else {
					goNext();
				}
			}
		});

		backMustBeBlocked = false;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			String metodo = bundle.getString("METODO");
			Log.e("METODO", metodo);
			if ("Registrar".equals(metodo)) {
				backMustBeBlocked = true;
			}
		}
	}

	public void goNext() {
		Intent i = new Intent(getApplicationContext(),
				IntensidadFlujoActivity.class);
		startActivity(i);
		// finish removes this screen from the back stack, so back from the next screen does not
		// return here.
		finish();
	}

	public void TipoLetra() {
		textview1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		textview2.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		textview3.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		textview4.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		textview5.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
	}

	public void enviarDuracion() {
		TaskDurationRegister tc = new TaskDurationRegister();
		tc.execute();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String dias = parent.getItemAtPosition(position).toString();
		// Entries of R.array.DuracionCiclo must be integer strings, or parseInt throws
		// NumberFormatException.
		int cantDias = Integer.parseInt(dias);
		cantidadDias = cantDias - 1;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// Restores the default index 8 when the selection is cleared.
		spinner.setSelection(8);
	}

	@Override
	public void onBackPressed() {
		if(!backMustBeBlocked) 
			super.onBackPressed();
	}

	/**
	 * Envío de la duración del ciclo al servidor.
	 */
	class TaskDurationRegister extends AsyncTask<Void, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPreExecute runs on the UI thread, so the dialog can be shown here; it is
			// cancelable, but no cancel listener is set, so dismissing it does not stop the task.
			proDialog = new ProgressDialog(DuracionCicloActivity.this);
			proDialog.setMessage("Enviando...");
			proDialog.setIndeterminate(false);
			proDialog.setCancelable(true);
			proDialog.show();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			Log.v("TaskDurationRegister", "Starting...");
			jsonParams = new JSONObject();

			try {
				jsonParams.put("idUsuario", pb.getUserid());

				jsonParams.put("Duracion", pb.getCicleDuration());

				// The literal 5 matches the period duration the button handler writes into the
				// bean.
				jsonParams.put("DuracionPeriodo", 5);

				jsonParams.put("opcion", 1);

				Log.e("jsonParams", jsonParams.toString());

				JSONParser jsonParser = new JSONParser();
				String responseRegister = jsonParser
						.makeHttpRequest(
								CalendarioConstants.SERVER_CALENDAR_REGISTER_URL,
								"POST", jsonParams, false).trim();

				// reading JSONResponse
				JSONObject jsonResponseR = new JSONObject(responseRegister);

				Log.v("jsonResponse", jsonResponseR.toString());
				JSONObject status = jsonResponseR.getJSONObject("status");
				Log.v("jsonResponse - status", status.toString());
				String mensaje = (String) status.get("mensaje");
				String error = (String) status.get("error");

				// Only an error string of exactly "false" counts as success.
				if (error.equals("false")) {
					mensajeRegister = "Se actualizó correctamente.";
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return null;
		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			proDialog.dismiss();
			Toast.makeText(getApplicationContext(), mensajeRegister,
					Toast.LENGTH_SHORT).show();

			// Runs after the toast whether the request succeeded or not.
			goNext();
		}
	}

}

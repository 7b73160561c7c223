/*
 * Runs a sign-up screen that collects names, an email, a password typed twice, a birthday picked
 * from a date dialog and an optional country, department and district, then registers them with a
 * server. On creation a background task downloads a JSON document of countries and keeps its raw
 * text in the shared response field. Each country pick starts a task that filters that same text's
 * department entries by country id, and each department pick does the same for districts, so every
 * choice rebuilds the next spinner's paired id and name lists. Saving runs a register task that
 * posts the form; when the screen was opened from the calendar, it also posts the cycle and period
 * lengths already stored locally. On a reply whose error field is "false", it stores the new user
 * through ParamsController, schedules a birthday notification and then moves on or closes.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.notification.NotificationCalendar;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.util.TypefaceUtil;
import com.brivito.micalendario.workingset.ParamsWorkingSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state lives in package-visible fields so that the inner AsyncTask classes can read and
 * write it directly from both their background and UI-thread methods.
 */
public class BienvenidaActivity extends Activity {
	
	ParamsBean pb;
	
	NotificationCalendar notificationCalendar; //NOTIFICACION
	
	/**
	 * response holds the trimmed text of the countries reply. The department and district tasks
	 * parse it again, so until the countries task has filled it, they parse null and end with only
	 * their placeholder entry.
	 */
	String response,responseRegister;
	JSONObject jsonResponseR;
	
	TaskGetDepartment taskGetDepartment;
	TaskGetDistrict taskGetDistrict;
	
	/**
	 * Each id list runs parallel to the name list below it: position i in the spinner maps to
	 * listaPaisesID.get(i), and position 0 is always the placeholder with id 0.
	 */
	ArrayList<Integer> listaPaisesID;
	ArrayList<String> listaPaises;
	
	ArrayList<Integer> listaDepartamentosID;
	ArrayList<String> listaDepartamentos;
	
	ArrayList<Integer> listaDistritosID;
	ArrayList<String> listaDistritos;
	
	/**
	 * Static, so the picked birthday's epoch milliseconds stay readable through the class itself;
	 * it is set only when the date picker succeeds in parsing its own text.
	 */
	static public long fechaLong;
    Date fechaDate = new Date();
	
	EditText et_nombre,et_apellidos,et_email,et_cumple;
	EditText et_contrasena,et_recontrasena;
	TextView et_nota;
	ImageButton btn_recuperar,btn_omitir;
	
	ProgressDialog proDialog;
	boolean res;
	/**
	 * The selected ids start at 0, which the register task turns into an empty string for "no
	 * choice".
	 */
	Integer id_pais_selec,id_departamento_selec,id_distrito_selec;
	
	String codigo_usuario;
	
	private int mYear,mMonth,mDay;
	
	ArrayAdapter<String> a_depa;
	ArrayAdapter<String> a_dis;
	ArrayAdapter<String> a_pais;
	
	Spinner s_pais,s_departamento,s_distrito;
	
    private TypefaceUtil typeface = new TypefaceUtil();
	
	/**
	 * True only when the screen was opened with ORIGEN "Calendario"; it switches the register task
	 * to a second server call and stops it from opening the cycle screen afterwards.
	 */
	boolean lateRegister;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bienvenida);

        //Declaracion EditTexts
        et_nombre = (EditText) findViewById(R.id.et_nombre);
        et_apellidos = (EditText) findViewById(R.id.et_apellidos);
        et_email = (EditText) findViewById(R.id.et_email);
        et_contrasena = (EditText) findViewById(R.id.et_contrasena);
        et_recontrasena = (EditText) findViewById(R.id.et_recontrasena);
        et_cumple = (EditText) findViewById(R.id.et_cumple);
        et_nota = (TextView) findViewById(R.id.nota);
        
        btn_recuperar = (ImageButton) findViewById(R.id.recuperar_img);
        btn_omitir = (ImageButton) findViewById(R.id.omitir_img);
        
        lateRegister = false;
        
        // With no input type, no keyboard opens on this field, so the birthday text comes only
        // from the date picker set up below.
        et_cumple.setInputType(InputType.TYPE_NULL);
        
        Bundle extras = getIntent().getExtras();
        if(extras !=null)
        {
        String origen = extras.getString("ORIGEN");
        Log.e("ORIGEN",origen);
			// Coming from the calendar hides the recover and skip buttons, leaving registration as
			// the only way forward.
			if(origen.equals("Calendario")){
				btn_recuperar.setVisibility(View.GONE);
		        btn_omitir.setVisibility(View.GONE);
		        lateRegister = true;
		    } 
        }
		
		notificationCalendar = new NotificationCalendar(BienvenidaActivity.this); //NOTIFICACION
		
		listaPaisesID = new ArrayList<Integer>();
		listaPaises = new ArrayList<String>();
		
		listaDepartamentosID = new ArrayList<Integer>();
		listaDepartamentos = new ArrayList<String>();
		
		listaDistritosID = new ArrayList<Integer>();
		listaDistritos = new ArrayList<String>();
		
		responseRegister = "";

		TipoLetra();
		
		et_cumple.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker();
			}
		});
		// The picker's starting year, month and day are fixed here, once, at today's date on the
		// device.
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		
		// The placeholder is added before the task runs, so the fetched countries are appended
		// after it and the list indexes stay aligned with the ids.
		listaPaises.add("Seleccionar País...");
		listaPaisesID.add(0);
		
		// Starting the task before a_pais exists works because onPostExecute is posted to the main
		// thread and cannot run until onCreate has returned, by which time the adapter is set.
		TaskGetCountries taskGetCountries = new TaskGetCountries();
		taskGetCountries.execute();
		
		response = null;

		id_pais_selec = 0;
		id_departamento_selec = 0;
		id_distrito_selec = 0;
		
		s_pais = (Spinner) findViewById(R.id.spinner_pais);
		s_departamento = (Spinner) findViewById(R.id.spinner_departamento);
		s_distrito = (Spinner) findViewById(R.id.spinner_distrito);
		
		a_pais = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listaPaises);
		a_pais.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_pais.setAdapter(a_pais);
		s_pais.setSelection(0);
		
		s_pais.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,int index, long arg3) {
						try {
							// The index maps straight to the parallel id list. Any exception, such
							// as an index past the list, is ignored and the previous id stays.
							id_pais_selec = listaPaisesID.get(index);
							// Lists are cleared, and the spinner told, before a fresh task refills
							// them from its onPostExecute.
							limpiar_lista_departamentos();
							taskGetDepartment = new TaskGetDepartment();
							taskGetDepartment.execute();
							s_departamento.setSelection(0);
							s_distrito.setSelection(0);
							// Only the country with id 1 shows the department and district
							// spinners; for any other choice they are hidden, and their lists are
							// still reloaded.
							if(id_pais_selec == 1){
								s_departamento.setVisibility(View.VISIBLE);
								s_distrito.setVisibility(View.VISIBLE);
							}
							else{
								s_departamento.setVisibility(View.GONE);
								s_distrito.setVisibility(View.GONE);
							}
						} catch (Exception e) {}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {}
				});
		
		listaDepartamentos.add("Seleccionar Departamento...");
		listaDepartamentosID.add(0);
		
		a_depa = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listaDepartamentos);
		a_depa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_departamento.setAdapter(a_depa);
		s_departamento.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,int index, long arg3) {
						try {
							// Picking a department empties the districts and refilters them for
							// the new department id, the same way the country listener does for
							// departments.
							id_departamento_selec = listaDepartamentosID.get(index);
							
							limpiar_lista_distritos();
							
							taskGetDistrict = new TaskGetDistrict();
							taskGetDistrict.execute();
							s_distrito.setSelection(0);
						} catch (Exception e) {}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {}
				});
		
		listaDistritos.add("Seleccionar Distrito...");
		listaDistritosID.add(0);
		
		a_dis = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, listaDistritos);
		a_dis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_distrito.setAdapter(a_dis);
		s_distrito.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,int index, long arg3) {
						try {
							// The district is the last level, so picking one only records its id.
							id_distrito_selec = listaDistritosID.get(index);
						} catch (Exception e) {}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {}
				});
		// Both lower spinners start hidden and appear only after a country with id 1 is chosen.
		s_departamento.setVisibility(View.GONE);
		s_distrito.setVisibility(View.GONE);
	}
	
	/**
	 * Empties both parallel lists, placeholder included, and tells the adapter, so the spinner
	 * shows nothing until a task re-adds the placeholder and its items.
	 */
	public void limpiar_lista_departamentos(){
		listaDepartamentosID.clear();
		listaDepartamentos.clear();
		a_depa.notifyDataSetChanged();
	}
	
	public void limpiar_lista_distritos(){
		listaDistritosID.clear();
		listaDistritos.clear();
		a_dis.notifyDataSetChanged();
	}
	
	/**
	 * Each public handler takes a View, the signature Android requires for methods bound by name
	 * from a layout's onClick.
	 */
	public void btn_recuperar(View v){
		Intent mainIntent = new Intent(BienvenidaActivity.this,RecuperarActivity.class);
		startActivity(mainIntent);
	}
	
	public void btn_omitir(View v){
		Intent mainIntent = new Intent(BienvenidaActivity.this,DuracionCicloActivity.class);
		startActivity(mainIntent);
	}
	
	/**
	 * Registration starts only when verificarSiCumple returns an empty string; any other string is
	 * shown as a toast and nothing is sent.
	 */
	public void btn_grabar(View v){
		String mensaje = verificarSiCumple();
		if(!mensaje.isEmpty()){
			Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
			return;
		}
		enviarData();
	}
	
	/**
	 * Returns "" when the form may be sent. The only check is that the birthday field is not blank
	 * after trimming.
	 */
	public String verificarSiCumple(){
		
		String response = "";
		
		if(et_cumple.getText().toString().trim().isEmpty()){
			response = "Ingresar Nombre";
		}
		
		return response;
	}
	
	/**
	 * A new task is created for each send, since an AsyncTask instance can be executed only once.
	 */
	public void enviarData(){
		TaskRegister taskRegister = new TaskRegister();
		taskRegister.execute();
	}
	
	/**
	 * The dialog opens on the date stored in mYear, mMonth and mDay and writes the picked date
	 * into et_cumple as day/month/year.
	 */
	private void datePicker(){
		DatePickerDialog dpd = new DatePickerDialog(BienvenidaActivity.this,new DatePickerDialog.OnDateSetListener() {				
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, so 1 is added: day 5 with month index 2 in year Y
				// becomes the text "5/3/Y", with no leading zeros.
				String fechaString = new StringBuilder().append(dayOfMonth).append("/").append(monthOfYear + 1).append("/").append(year).toString();
				et_cumple.setText(fechaString);
				try {
					// If parsing fails, the exception is only printed; the text is already in the
					// field, and fechaDate and fechaLong keep their earlier values.
					fechaDate = new SimpleDateFormat("d/MM/yyyy").parse(fechaString);
					fechaLong = fechaDate.getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				};
				  
			}
		}, mYear, mMonth, mDay);
		dpd.show();
	}
	
	//TIPO DE LETRA
	private void TipoLetra() {
		// The same Abel Regular typeface is applied to each of the form's text fields and the
		// note.
		et_nombre.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_apellidos.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_cumple.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_email.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_contrasena.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_recontrasena.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_nota.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.bienvenida, menu);
		return true;
		}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
		}
	//RECIBIR PAISES
	class TaskGetCountries extends AsyncTask<Void, Integer, Void>{
		// Read in the background; onPostExecute puts them in the spinner's lists, on the UI thread.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> nombres = new ArrayList<String>();

		
		/**
		 * Expects a body shaped like {"data":{"paises":[{"idpais":"<digits>","pais":"<name>"}]}}.
		 * The ids arrive as strings and are parsed into Integers.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONParser jsonParser = new JSONParser();
				// The raw text is stored in the shared field rather than a local variable, because
				// the department and district tasks read their arrays from this same reply.
				response = jsonParser.makeHttpRequest(CalendarioConstants.SERVER_COUNTRY_URL,"GET", null,false).trim();
				
				JSONObject jsonResponse = new JSONObject(response);
				Log.i("recibirPaises-jsonResponse",jsonResponse.toString());
				
				JSONObject data = jsonResponse.getJSONObject("data");
				Log.i("recibirPaises-data",data.toString());
				
				JSONArray array = data.getJSONArray("paises");
				Log.i("recibirPaises-array",array.toString());
				
				for (int i = 0; i < array.length() ; i++) {
					JSONObject jo = (JSONObject) array.get(i);
				 	Integer id = Integer.parseInt((String) jo.get("idpais"));
					String pais = (String) jo.get("pais");
					
					ids.add(id);
					nombres.add(pais);
					Log.i("recibirPaises-pais", pais);
				}
			} catch (Exception e) {
				Log.e("BienvenidaActivity","recibirPaises", e);
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The results are appended after the placeholder already in the list, which keeps
			// index 0 as "Seleccionar País..." with id 0.
			listaPaisesID.addAll(ids);
			listaPaises.addAll(nombres);
			a_pais.notifyDataSetChanged();
			
		}	
	}
	
	/**
	 * Rebuilds the department list for id_pais_selec from the "departamentos" array of the
	 * countries reply text.
	 */
	class TaskGetDepartment extends AsyncTask<Void, Integer, Void>{
		// Read in the background; onPostExecute puts them in the spinner's lists, on the UI thread.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> nombres = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) { 
			// The placeholder is added first, so even when parsing fails the spinner gets one
			// entry, with id 0.
			ids.add(0);
			nombres.add("Seleccionar Departamento...");
		
			try {
				JSONObject jsonResponse = new JSONObject(response);
				Log.i("recibirDepartamentos-jsonResponse",jsonResponse.toString());
				
				JSONObject data = jsonResponse.getJSONObject("data");
				Log.i("recibirDepartamentos-data",data.toString());
				
				JSONArray array = data.getJSONArray("departamentos");
				Log.i("recibirDepartamentos-array",array.toString());
				
				// only the departments of the selected country
				for (int i = 0; i < array.length() ; i++) {
					JSONObject jo = (JSONObject) array.get(i);
					// Each entry's idpais is compared as an Integer with equals, so a department
					// with idpais "1" is kept only while the selected country id is 1.
					Integer idpais = Integer.parseInt((String) jo.get("idpais"));
					if (idpais.equals(id_pais_selec)) {
						Integer id = Integer.parseInt((String) jo.get("iddepartamento"));
						String departamento = (String) jo.get("departamento");
						
						ids.add(id);
						nombres.add(departamento);
					}
				}
			} catch (Exception e) {
				Log.e("BienvenidaActivity","responseDepartamentos", e);
			}
			
			Log.v("recibirDepartamentos-listaDepartamentos", nombres.toString());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The lists are cleared again before the copy, so they hold only this task's results
			// even if an earlier task has written to them since the listener cleared them.
			limpiar_lista_departamentos();
			listaDepartamentosID.addAll(ids);
			listaDepartamentos.addAll(nombres);
			a_depa.notifyDataSetChanged();
			
			// Both spinners go back to their placeholder after every reload.
			s_departamento.setSelection(0);
			s_distrito.setSelection(0);

		}
	}
	
	/**
	 * Works like TaskGetDepartment one level down: it reads the "distritos" array from the same
	 * reply text and keeps the entries whose iddepartamento equals id_departamento_selec.
	 */
	class TaskGetDistrict extends AsyncTask<Void, Integer, Void>{
		// Read in the background; onPostExecute puts them in the spinner's lists, on the UI thread.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> nombres = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {
			ids.add(0);
			nombres.add("Seleccionar Distrito...");
			
			try {
				JSONObject jsonResponse = new JSONObject(response);
				Log.i("recibirDistritos-jsonResponse",jsonResponse.toString());
				
				JSONObject data = jsonResponse.getJSONObject("data");
				Log.i("recibirDistritos-data",data.toString());
				
				JSONArray array = data.getJSONArray("distritos");
				Log.i("recibirDistritos-array",array.toString());
				
				// only the districts of the selected department
				for (int i = 0; i < array.length() ; i++) {
					JSONObject jo = (JSONObject) array.get(i);
					Integer iddepartamento = Integer.parseInt((String) jo.get("iddepartamento"));
					if (iddepartamento.equals(id_departamento_selec)) {
						Integer id = Integer.parseInt((String) jo.get("iddistrito"));
						String distrito = (String) jo.get("distrito");
						
						ids.add(id);
						nombres.add(distrito);
					}
				}
			} catch (Exception e) {
				Log.e("BienvenidaActivity","responseDepartamentos", e);
			}
			
			Log.v("recibirDistritos-listaDistritos", nombres.toString());
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Clears and refills on the UI thread, so the district spinner reflects only the most
			// recent task to finish.
			limpiar_lista_distritos();
			listaDistritosID.addAll(ids);
			listaDistritos.addAll(nombres);
			a_dis.notifyDataSetChanged();
		}
	}
	
		
	//ENVIAR DATOS REGISTRO
	class TaskRegister extends AsyncTask<Void, Integer, Void>{
		
		/**
		 * These defaults are what the user sees if the request or its parsing fails before the
		 * status is read: a connection-error toast, with error "true", so nothing is saved.
		 */
		String responseRegister_message = "Error de Conexión";
		String responseRegister_error = "true";
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is cancelable, but it is dismissed only at the end of onPostExecute.
			proDialog = new ProgressDialog(BienvenidaActivity.this);
			proDialog.setMessage("Enviando...");
		    proDialog.setIndeterminate(false);
		    proDialog.setCancelable(true);
		    proDialog.show();
		}
		
		@Override
		protected Void doInBackground(Void... params) {
					Log.v("TaskRegister","Starting...");
					try {
	
					Log.v("et_cumple",et_cumple.getText().toString());
					
					// An id of 0 means the placeholder is still selected, so it is sent as an
					// empty string. For example, with no country picked, "pais" goes out as "".
					String pais = id_pais_selec.toString();
					String departamento = id_departamento_selec.toString();
					String distrito = id_distrito_selec.toString();
					
					if(pais.equals("0"))
						pais = "";
					
					if(departamento.equals("0"))
						departamento = "";
					
					if(distrito.equals("0"))
						distrito = "";
					
					JSONObject jsonParams = new JSONObject();
					jsonParams.put("nombres", et_nombre.getText().toString());
					jsonParams.put("apellidos", et_apellidos.getText().toString());
					jsonParams.put("fechanacimiento", et_cumple.getText().toString());
					jsonParams.put("correo", et_email.getText().toString());
					jsonParams.put("contrasenia", et_contrasena.getText().toString());
					jsonParams.put("contrasenia1", et_recontrasena.getText().toString());
					jsonParams.put("pais", pais);
					jsonParams.put("departamento", departamento);
					jsonParams.put("distrito", distrito);
					
					JSONParser jsonParser = new JSONParser();
					// Each call trims the reply before parsing. The reply must carry a "status"
					// object whose "mensaje" and "error" values are strings, or the casts below
					// throw.
					responseRegister = jsonParser.makeHttpRequest(CalendarioConstants.SERVER_REGISTER_URL,"POST", jsonParams,false).trim();
					jsonResponseR = new JSONObject(responseRegister);
					Log.v("jsonResponse",jsonResponseR.toString());
					JSONObject status = jsonResponseR.getJSONObject("status");
					Log.v("jsonResponse - status",status.toString());
					String mensaje = (String) status.get("mensaje");
					String error = (String) status.get("error");
					
					// The message and error are copied only after both have been read, so a reply
					// without them leaves the connection-error defaults in place.
					responseRegister_message = mensaje;
					responseRegister_error = error;

					Log.v("responseRegister_message - Run",responseRegister_message);
					
					// Registering from the calendar also sends the locally stored cycle and period
					// lengths under the new user's code, reusing the same parameter object with
					// four added keys.
					if(lateRegister){
						
						ParamsBean pb = ParamsController.getParamsBean();
						
						JSONObject data = jsonResponseR.getJSONObject("data");
						codigo_usuario = (String) data.get("codigo_usuario");
						
						jsonParams.put("idUsuario",codigo_usuario);
						jsonParams.put("Duracion",pb.getCicleDuration());
						jsonParams.put("DuracionPeriodo",pb.getPeriodDuration());
						// opcion is sent as the number 1, while the other added keys take the user
						// code and the two durations read from the stored ParamsBean.
						jsonParams.put("opcion",1);
						
						JSONParser jsonParserDuration = new JSONParser();
						String responseRegisterDuration = jsonParserDuration.makeHttpRequest(CalendarioConstants.SERVER_CALENDAR_REGISTER_URL, "POST", jsonParams,false).trim();
						
						JSONObject jsonResponseRDuration = new JSONObject(responseRegisterDuration);
						Log.v("jsonResponseDuration",jsonResponseRDuration.toString());
						JSONObject statusDuration = jsonResponseRDuration.getJSONObject("status");
						Log.v("jsonResponseDuration - status",statusDuration.toString());
						String mensajeDuration = (String) statusDuration.get("mensaje");
						String errorDuration = (String) statusDuration.get("error");
						
						// The second call's status replaces the first one's, so the toast and the
						// save decision follow the calendar registration's result.
						responseRegister_message = mensajeDuration;
						responseRegister_error = errorDuration;
						
					}
					ParamsController.getParamsBean().getCicleDuration();
				}catch (JSONException e) {
					e.printStackTrace();		
				}catch (Exception e) {
					// No reply at all (no connection): the defaults above stand.
					e.printStackTrace();
				}
			

			return null;
		}
		
		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			
			Log.v("TaskRegister","onPostExecute...");
			
			Log.v("TaskRegister - responseRegister_message",responseRegister_message);
			// The toast is shown for every outcome, including the connection-error default.
			Toast.makeText(getApplicationContext(), responseRegister_message, Toast.LENGTH_LONG).show();
			Log.v("responseRegister_error",responseRegister_error.getClass().toString()+": "+responseRegister_error);
			
			// The server's error flag is compared as the text "false"; any other value, or the
			// default "true", skips saving and leaves the screen open.
			if(responseRegister_error.equals("false")){
				Log.v("responseRegister_error","false");
					
					try {
					// jsonResponseR is the first reply, the one from the user registration, so the
					// user code is read from it even when a second call was made.
					JSONObject data = jsonResponseR.getJSONObject("data");
					Log.v("jsonResponse - data",jsonResponseR.getJSONObject("data").toString());
					codigo_usuario = (String) data.get("codigo_usuario");
					
					Log.v("codigo_usuario",codigo_usuario);
					
					// The working set is refreshed from storage before the new user is added
					// below.
					ParamsWorkingSet.Params = ParamsController.getListParamsBean();
					
					// The new local record copies every form field, plus the ids selected in the
					// three spinners, where 0 means none was chosen.
					pb = new ParamsBean();
					pb.setUserid(codigo_usuario);
					pb.setName(et_nombre.getText().toString());
					pb.setLastName(et_apellidos.getText().toString());
					pb.setBirthday(et_cumple.getText().toString());
					pb.setEmail(et_email.getText().toString());
					pb.setPassword(et_contrasena.getText().toString());
					pb.setRepassword(et_recontrasena.getText().toString());
					pb.setCountry(id_pais_selec);
					pb.setDepartment(id_departamento_selec);
					pb.setDistrict(id_distrito_selec);
					
					// After a calendar registration, the durations already stored locally are
					// carried over into the new record.
					if(lateRegister){
						pb.setCicleDuration(ParamsController.getParamsBean().getCicleDuration());
						pb.setPeriodDuration(ParamsController.getParamsBean().getPeriodDuration());
					}
					
                    String s_cumple = et_cumple.getText().toString();
                    // Birthday text is parsed again with "d/M/yyyy" to schedule the birthday
                    // notification; btn_grabar sends nothing while the field is empty.
                    Date d = new SimpleDateFormat("d/M/yyyy").parse(s_cumple);
                    notificationCalendar.birthdayNotification(d);
					
                    Log.e("ParamsBean.tableHelper.countAllRows()",ParamsBean.tableHelper.countAllRows()+"");
					Log.e("CREANDO","nuevo usuario "+pb.getUserid());  
					// The record is stored before the screen finishes; a JSON or parse failure
					// above skips this, leaving the screen open.
					ParamsController.addParam(pb);
					Log.e("CREADO",pb.getUserid());
					// A first-time sign-up moves on to the cycle-length screen marked "Registrar",
					// while a calendar-origin sign-up just closes and returns to the screen below
					// it.
					if(!lateRegister){
						Intent i = new Intent (BienvenidaActivity.this, DuracionCicloActivity.class);
						i.putExtra("METODO", "Registrar");
						startActivity(i);
					}
					finish();
					}catch (JSONException je) {
						je.printStackTrace();		
					} catch (ParseException e) {
						e.printStackTrace();
					}
				 
				
			}
			// The progress dialog is closed after a failed response too, since this line sits
			// outside the success branch.
			proDialog.dismiss();
		}
		}	
}

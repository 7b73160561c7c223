/*
 * Collects an appointment request from a form, sends it to the server through CitaController, and
 * then closes the screen. The country, department and district spinners fill in a chain. One
 * country request stores its text in the shared response field, and later tasks parse departments
 * and districts from that same text, filtered by the ids selected at the time. Each spinner's
 * listener clears the next list and starts the task that refills it. While the first load runs,
 * each task's onPostExecute enables its spinner and, for a registered user, selects the stored
 * value, which triggers the next link.
 */
package com.brivito.micalendario.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.cita.controller.CitaController;
import com.brivito.micalendario.cita.entities.CitaBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Clase que se gestiona todo el proceso de solicitar cita. Aqui se
 * utilizan los metodos relacionados con el servidor. Estos permiten obtener
 * los: Paises, Departamentos, Distritos y guardar los datos de la cita en el
 * servidor.
 */
public class CitaActivity extends Activity implements OnItemSelectedListener {

	TextView titulo;
	EditText nombre, email, telefono, edad, comentario, apellidos;
	Spinner horario, especialidad;
	EditText dia;
	Date fechaDate = new Date();
	/**
	 * Text of the chosen schedule item, set by the activity's own onItemSelected, which only the
	 * horario spinner uses.
	 */
	String sHorario = "";
	/**
	 * Text of the chosen specialty item, set by the especialidad listener and sent as is.
	 */
	String sEspecialidad = "";
	public static long fechaLong;
	String fechaString = "";
	boolean getOnline = true;
	ProgressDialog proDialog;
	// lugares
	Spinner s_pais, s_departamento, s_distrito;
	/**
	 * The adapters are bound to the list objects below, so the lists are changed in place and then
	 * notifyDataSetChanged is called; assigning a new list would leave an adapter showing the old
	 * one.
	 */
	ArrayAdapter<String> a_dis, a_depa, a_pais;
	TaskGetDepartment taskGetDepartment;
	TaskGetDistrict taskGetDistrict;
	/**
	 * Ids of the current country, department and district selections; 0 means the placeholder
	 * entry, and they are sent as strings, so a place that was not chosen goes out as "0".
	 */
	Integer id_pais_selec, id_departamento_selec, id_distrito_selec;
	/**
	 * Each ID list runs parallel to the name list of the same place: spinner position i shows name
	 * i and maps to id i, and position 0 holds the placeholder with id 0 once the list is filled.
	 */
	ArrayList<Integer> listaPaisesID, listaDepartamentosID, listaDistritosID;
	ArrayList<String> listaPaises, listaDepartamentos, listaDistritos;
	/**
	 * Raw text of the country request. The department and district tasks parse their arrays from
	 * this same text, so before it is stored their parse fails, the error is caught, and only the
	 * placeholder is kept.
	 */
	String response;

	/**
	 * Today's date, read once in onCreate and used as the starting date of both pickers.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	// causa por la que se pide la cita
	String causa;

	// Variables para contener datos si se registro el USUARIO.
	ParamsBean pb_usuario;
	/**
	 * Whether ParamsController reports a registered user; when true, the form and the place
	 * spinners are prefilled from pb_usuario.
	 */
	boolean yaSeRegistro;
	/**
	 * True from onCreate until rellenarCitaConDistrito runs. While it is true, each place task's
	 * onPostExecute calls its rellenarCitaCon method, so the stored places are selected only
	 * during the first load.
	 */
	boolean cargaInicial;

	// Envío de la cita al servidor; el bean devuelto indica el estado
	CitaBean citaBean;
	/**
	 * Created anew inside the send task's background step, with the application context.
	 */
	CitaController citaController;

	// En esta sección vamos a declarar todo lo que es el typefaces que se
	// utilizará
	private TypefaceUtil typeface = new TypefaceUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after the content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cita_layout);

		titulo = (TextView) findViewById(R.id.txt_cita_titulo);
		nombre = (EditText) findViewById(R.id.et_nombre);
		email = (EditText) findViewById(R.id.et_email);
		telefono = (EditText) findViewById(R.id.et_telefono);
		edad = (EditText) findViewById(R.id.et_edad);
		comentario = (EditText) findViewById(R.id.et_comentario);
		apellidos = (EditText) findViewById(R.id.et_apellidos);
		especialidad = (Spinner) findViewById(R.id.cita_spinner_especialidad);
		dia = (EditText) findViewById(R.id.et_dia);
		horario = (Spinner) findViewById(R.id.cita_spinner_horario);
		// Stays empty unless obtenerCausa finds a CAUSA extra; it is sent as the last CitaBean
		// argument.
		causa = "";
		listaPaisesID = new ArrayList<Integer>();
		listaPaises = new ArrayList<String>();
		listaDepartamentosID = new ArrayList<Integer>();
		listaDepartamentos = new ArrayList<String>();
		listaDistritosID = new ArrayList<Integer>();
		listaDistritos = new ArrayList<String>();

		/**
		 * le quito el poder cambiar los EditText manual a la consistencia que
		 * yo he colocado
		 */
		edad.setInputType(InputType.TYPE_NULL);
		// edad also gets the stored birthday in rellenarCitaConPrevios; otherwise both fields get
		// text only from their pickers.
		dia.setInputType(InputType.TYPE_NULL);

		cargaInicial = true;
		yaSeRegistro = false;

		// Placeholder at position 0 with id 0; the country task appends after it and never clears,
		// so it stays first.
		listaPaises.add("Seleccionar País...");
		listaPaisesID.add(0);

		// onPostExecute runs on the UI thread only after onCreate returns, so the adapters set up
		// below exist by the time the result arrives.
		TaskGetCountries taskGetCountries = new TaskGetCountries();
		taskGetCountries.execute();

		response = null;
		id_pais_selec = 0;
		id_departamento_selec = 0;
		id_distrito_selec = 0;

		s_pais = (Spinner) findViewById(R.id.spinner_pais);
		s_departamento = (Spinner) findViewById(R.id.spinner_departamento);
		s_distrito = (Spinner) findViewById(R.id.spinner_distrito);

		// Kept disabled until rellenarCitaConPais runs after the countries arrive; the other two
		// wait for their own lists.
		s_pais.setEnabled(false);

		s_distrito.setEnabled(false);
		s_departamento.setEnabled(false);

		a_pais = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listaPaises);
		a_pais.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_pais.setAdapter(a_pais);
		s_pais.setSelection(0);
		s_pais.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				try {
					id_pais_selec = listaPaisesID.get(position);
					if (getOnline) {
						// Clears the old departments before the new request, so stale entries
						// can't be chosen while it loads; the task adds the placeholder back.
						limpiar_lista_departamentos();

						taskGetDepartment = new TaskGetDepartment();
						taskGetDepartment.execute();
						s_departamento.setSelection(0);
						s_distrito.setSelection(0);
					}

					// The Integer is unboxed here, so the comparison is by value; the placeholder
					// (id 0) also hides the two spinners.
					if (id_pais_selec == 1) {
						s_departamento.setVisibility(View.VISIBLE);
						s_distrito.setVisibility(View.VISIBLE);
					} else {
						// departamento y distrito solo se muestran para el
						// país con id 1
						s_departamento.setVisibility(View.GONE);
						s_distrito.setVisibility(View.GONE);

					}

				} catch (Exception e) {
				}
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});

		listaDepartamentos.add("Seleccionar Departamento...");
		listaDepartamentosID.add(0);

		a_depa = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listaDepartamentos);
		a_depa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_departamento.setAdapter(a_depa);
		s_departamento
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parentView,
							View selectedItemView, int position, long id) {
						try {
							id_departamento_selec = listaDepartamentosID
									.get(position);

							// Every department change, including the one made by the prefill,
							// clears the districts and requests them again for the new id.
							limpiar_lista_distritos();

							taskGetDistrict = new TaskGetDistrict();
							taskGetDistrict.execute();

							s_distrito.setSelection(0);
						} catch (Exception e) {
						}
					}

					public void onNothingSelected(AdapterView<?> parentView) {
					}

				});
		listaDistritos.add("Seleccionar Distrito...");
		listaDistritosID.add(0);

		a_dis = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listaDistritos);
		a_dis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_distrito.setAdapter(a_dis);
		s_distrito.setOnItemSelectedListener(new OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parentView,
					View selectedItemView, int position, long id) {
				try {
					// Only the id is stored; no list depends on the district.
					id_distrito_selec = listaDistritosID.get(position);

				} catch (Exception e) {
				}
			}

			public void onNothingSelected(AdapterView<?> parentView) {
			}

		});
		
		
		comentario.setOnTouchListener(new android.view.View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// for EditText which is inside the Scroll view
				if (v.getId() == R.id.et_comentario) {

					// Stops the enclosing scroll view from taking the gesture, so the comment
					// field can scroll its own text; ACTION_UP hands control back.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_UP:
						v.getParent().requestDisallowInterceptTouchEvent(false);
						break;
					}
				}

				// Returning false leaves the touch to the EditText's own handling.
				return false;
			}
		});

		// Spinner Drop down elements
		ArrayAdapter<CharSequence> adapterHorario = ArrayAdapter
				.createFromResource(this, R.array.CitaActivityHorario,
						android.R.layout.simple_spinner_item);
		adapterHorario
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		// attaching data adapter to spinner
		horario.setAdapter(adapterHorario);

		// The activity's onItemSelected below serves only this spinner and sets sHorario.
		horario.setOnItemSelectedListener(this);

		ArrayAdapter<CharSequence> adapterEspecialidad = ArrayAdapter
				.createFromResource(this, R.array.CitaActivityServicio,
						android.R.layout.simple_spinner_item);
		adapterEspecialidad
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		especialidad.setAdapter(adapterEspecialidad);
		especialidad.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				sEspecialidad = parent.getItemAtPosition(position).toString();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		TipoLetra();

		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		// Keeps the keyboard hidden when the window opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// The edad field takes a date from datePicker2, in the same day-month-year form as dia.
		edad.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				datePicker2();

			}
		});
		dia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				datePicker();

			}
		});

		// Runs after every listener is set; the place spinners are prefilled later, when their
		// lists arrive.
		rellenarCitaConPrevios();
		obtenerCausa();
	}

	/**
	 * Se utiliza para identificar cual causa está pidiendo la cita.
	 */
	public void obtenerCausa() {
		// getExtras is null when the intent has no extras, as when DiaOvulacion starts this
		// screen, and causa then keeps the empty value from onCreate.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			causa = extras.getString("CAUSA");
			Log.e("CAUSA", causa);
		}
	}

	/**
	 * Cargar datos del formulario de cita si el usuario previamente introdujo
	 * sus datos cuando se registro por primera vez.
	 */
	public void rellenarCitaConPrevios() {
		// Both values come from static ParamsController calls; the bean is kept so the later place
		// prefills can read its stored ids.
		pb_usuario = ParamsController.getParamsBean();
		yaSeRegistro = ParamsController.isRegistered();

		if (yaSeRegistro) {

			nombre.setText(pb_usuario.getName());
			apellidos.setText(pb_usuario.getLastName());
			email.setText(pb_usuario.getEmail());
			edad.setText(pb_usuario.getBirthday());
		}
	}

	/**
	 * Called from the country task's onPostExecute during the first load. The cast to int boxes
	 * the stored id as an Integer, so it can equal the Integer ids in the list; indexOf gives -1
	 * if the id is absent. Selecting a new position fires the country listener, which starts the
	 * department load.
	 */
	public void rellenarCitaConPais() {
		// The places can be chosen once loaded, whether or not the user registered.
		s_pais.setEnabled(true);
		if (yaSeRegistro) {

			Log.e("pb_usuario.getCountry()", "" + pb_usuario.getCountry());
			Log.e("listaPaisesID", "" + listaPaisesID);
			int indexCountry = listaPaisesID
					.indexOf(((int) pb_usuario.getCountry()));
			Log.e("indexCountry", "" + indexCountry);
			s_pais.setSelection(indexCountry);
		}
	}

	/**
	 * Si el usuario ya se registro, selecciona el departamento que indico en
	 * su registro.
	 */
	public void rellenarCitaConDepartamento() {
		// Runs once the department list has arrived; the same index lookup as for the country
		// picks the stored department, and that selection starts the district load.
		s_departamento.setEnabled(true);
		if (yaSeRegistro) {

			int indexDepartamento = listaDepartamentosID
					.indexOf(((int) pb_usuario.getDepartment()));
			s_departamento.setSelection(indexDepartamento);
		}
	}

	/**
	 * Last step of the first load: enables districts, selects the stored one for a registered
	 * user, and ends the prefilling.
	 */
	public void rellenarCitaConDistrito() {
		s_distrito.setEnabled(true);
		if (yaSeRegistro) {
			int indexDistrito = listaDistritosID
					.indexOf(((int) pb_usuario.getDistrict()));
			s_distrito.setSelection(indexDistrito);
		}
		// tras la carga inicial ya no se vuelven a rellenar los datos del
		// usuario registrado
		cargaInicial = false;
	}

	/**
	 * Clears both parallel lists in place, placeholder included. The department task's
	 * onPostExecute clears them again before adding, so a result that arrives late replaces the
	 * list instead of appending.
	 */
	public void limpiar_lista_departamentos() {
		listaDepartamentosID.clear();
		listaDepartamentos.clear();
		a_depa.notifyDataSetChanged();
	}

	/**
	 * Same for districts; the district task also calls it before adding its result.
	 */
	public void limpiar_lista_distritos() {
		listaDistritosID.clear();
		listaDistritos.clear();
		a_dis.notifyDataSetChanged();
	}

	/**
	 * Only starts the send task; the form fields are read in its background step.
	 */
	public void onClick(View v) {

		// envía la cita al servidor
		taskEnvioCita task = new taskEnvioCita();
		task.execute();
	}

	/**
	 * Opens a calendar at today's date and writes the chosen date into dia.
	 */
	private void datePicker() {

		DatePickerDialog dpd = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {

						// monthOfYear is 0-based: day 5 with monthOfYear 2 gives "5-3-" followed
						// by the year, with no zero padding.
						fechaString = new StringBuilder().append(dayOfMonth)
								.append("-").append((monthOfYear + 1))
								.append("-").append(year).toString();

						dia.setText(fechaString);

					}

				}, mYear, mMonth, mDay);
		dpd.show();

	}

	/**
	 * Like datePicker but writes into edad; both pickers share fechaString, so it holds whichever
	 * date was picked last.
	 */
	private void datePicker2() {

		DatePickerDialog dpd = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
                          // día / mes (+1 para obtenerlo del 1 al 12) / año seleccionado
						fechaString = new StringBuilder().append(dayOfMonth)
								.append("-").append((monthOfYear + 1))
								.append("-").append(year).toString();

						edad.setText(fechaString);

					}

				}, mYear, mMonth, mDay);
		dpd.show();

	}

	/**
	 * Applies one typeface to the title and the text fields; the spinners keep their default.
	 */
	private void TipoLetra() {


		titulo.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		nombre.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		email.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		telefono.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		edad.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		comentario.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		apellidos.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		dia.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));


	}

	/**
	 * The only place task that makes a network call: it stores the body in response and reads
	 * data.paises, where each entry has idpais as a string and pais as the name.
	 */
	class TaskGetCountries extends AsyncTask<Void, Integer, Void> {
		// Read in the background; onPostExecute puts them in the spinner's lists, on the UI thread.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> nombres = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {

			try {

				response = new JSONParser().makeHttpRequest(
						CalendarioConstants.SERVER_COUNTRY_URL, "GET", null,
						false).trim();

				JSONObject jsonResponse = new JSONObject(response);
				Log.i("recibirPaises-jsonResponse", jsonResponse.toString());
				JSONObject data = jsonResponse.getJSONObject("data");
				Log.i("recibirPaises-data", data.toString());
				JSONArray array = data.getJSONArray("paises");
				Log.i("recibirPaises-array", array.toString());

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);

					// idpais is read as a JSON string and parsed; a numeric value would fail the
					// String cast and end the loop, but the entries already read are still added
					// in onPostExecute.
					Integer id = Integer
							.parseInt((String) jo.get("idpais"));
					String pais = (String) jo.get("pais");

					ids.add(id);
					nombres.add(pais);

					Log.i("recibirPaises-pais", pais);

				}

			} catch (Exception e) {
				Log.e("BienvenidaActivity", "recibirPaises", e);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Appends after the placeholder added in onCreate.
			listaPaisesID.addAll(ids);
			listaPaises.addAll(nombres);
			a_pais.notifyDataSetChanged();
			if (cargaInicial) {
				rellenarCitaConPais();
			}

		}
	}

	/**
	 * Parses data.departamentos from the stored country text and keeps only the entries whose
	 * idpais equals the selected country id.
	 */
	class TaskGetDepartment extends AsyncTask<Void, Integer, Void> {
		// Read in the background; onPostExecute puts them in the spinner's lists, on the UI thread.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> nombres = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {

			// The placeholder is built into the result here because onPostExecute clears the
			// lists, which removes the one added in onCreate.
			ids.add(0);
			nombres.add("Seleccionar Departamento...");

			try {
				JSONObject jsonResponse = new JSONObject(response);
				JSONObject data = jsonResponse.getJSONObject("data");
				JSONArray array = data.getJSONArray("departamentos");

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					Integer idpais = Integer.parseInt((String) jo.get("idpais"));

					// Integer.equals compares values, so ids outside the small boxed-value cache
					// still match, which == would not guarantee.
					if (idpais.equals(id_pais_selec)) {
						Integer id = Integer.parseInt((String) jo
								.get("iddepartamento"));
						String departamento = (String) jo
								.get("departamento");

						ids.add(id);
						nombres.add(departamento);

					}

				}

			} catch (Exception e) {
				Log.e("BienvenidaActivity", "responseDepartamentos", e);
			}

			Log.v("recibirDepartamentos-listaDepartamentos", nombres.toString());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			limpiar_lista_departamentos();
			listaDepartamentosID.addAll(ids);
			listaDepartamentos.addAll(nombres);
			a_depa.notifyDataSetChanged();

			if (cargaInicial) {
				rellenarCitaConDepartamento();
			}

		}
	}

	/**
	 * Same pattern as the department task, filtering data.distritos by the selected department id.
	 */
	class TaskGetDistrict extends AsyncTask<Void, Integer, Void> {
		// Read in the background; onPostExecute puts them in the spinner's lists, on the UI thread.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		ArrayList<String> nombres = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {

			ids.add(0);
			nombres.add("Seleccionar Distrito...");

			try {
				JSONObject jsonResponse = new JSONObject(response);
				JSONObject data = jsonResponse.getJSONObject("data");
				JSONArray array = data.getJSONArray("distritos");

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					Integer iddepartamento = Integer.parseInt((String) jo
							.get("iddepartamento"));

					if (iddepartamento.equals(id_departamento_selec)) {
						Integer id = Integer.parseInt((String) jo
								.get("iddistrito"));
						String distrito = (String) jo.get("distrito");

						ids.add(id);
						nombres.add(distrito);
					}

				}

			} catch (Exception e) {
				Log.e("BienvenidaActivity", "responseDepartamentos", e);
			}

			Log.v("recibirDistritos-listaDistritos", nombres.toString());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			limpiar_lista_distritos();
			listaDistritosID.addAll(ids);
			listaDistritos.addAll(nombres);
			a_dis.notifyDataSetChanged();

			if (cargaInicial) {
				rellenarCitaConDistrito();
			}

		}
	}

	/**
	 * Shows a progress dialog, builds a CitaBean from the form in the background, and reports the
	 * returned status before closing the screen.
	 */
	public class taskEnvioCita extends AsyncTask<Void, Integer, Void> {

		protected void onPreExecute() {

			super.onPreExecute();
			proDialog = new ProgressDialog(CitaActivity.this);
			proDialog.setMessage("Enviando...");
			proDialog.setIndeterminate(false);
			// Cancelable: dismissing the dialog does not stop the task, which still finishes the
			// activity.
			proDialog.setCancelable(true);
			proDialog.show();

		}

		@Override
		protected Void doInBackground(Void... params) {

			String pais = id_pais_selec.toString();
			String departamento = id_departamento_selec.toString();
			String distrito = id_distrito_selec.toString();
			citaController = new CitaController(getApplicationContext());

			if (pais.equals("0")) {
			}

			if (departamento.equals("0")) {
			}

			if (distrito.equals("0")) {
			}
			// Place ids go as strings ("0" when not chosen), followed by the device model, the OS
			// release and causa.
			citaBean = new CitaBean(nombre.getText().toString(), apellidos
					.getText().toString(), email.getText().toString(), telefono
					.getText().toString(), id_pais_selec.toString(),
					id_departamento_selec.toString(),
					id_distrito_selec.toString(), edad.getText().toString(),
					sEspecialidad, dia.getText().toString(),
					sHorario, comentario.getText().toString(),
					android.os.Build.MODEL, Build.VERSION.RELEASE, causa);
			// The returned bean replaces the one sent, and its status drives onPostExecute.
			citaBean = citaController.datosCitaServer(citaBean);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Statuses 1, 2, 3 and 5 each show a message; any other value shows none, but the
			// dialog is still dismissed and the screen closed.
			switch (citaBean.getStatus()) {
			case 1:
				Toast.makeText(getApplicationContext(),
						"Gracias por registrar su cita con nosotros, favor espere la confirmación de un representante del CME en las próximas 24 hrs",
						Toast.LENGTH_LONG).show();
				break;
			case 2:
				Toast.makeText(getApplicationContext(),
						"Error en la conexión wifi", Toast.LENGTH_SHORT).show();
				break;
			case 3:
				Toast.makeText(getApplicationContext(), "Error en la conexión.",
						Toast.LENGTH_SHORT).show();
				break;
			case 5:
				Toast.makeText(
						getApplicationContext(),
						"Su cita no ha podido ser registrada, inténtelo luego.",
						Toast.LENGTH_LONG).show();
				break;
			}
			proDialog.dismiss();
			// Closes the screen in every case, success or not.
			finish();

		}

	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// On selecting a spinner item
		sHorario = parent.getItemAtPosition(position).toString();

	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
	

}

/*
 * Shows and edits the stored user profile: it fills the text fields from the saved parameters,
 * loads countries from the server, and chains spinner selections so that picking a country filters
 * departments and picking a department filters districts, all read from the same downloaded reply.
 * The tasks and listeners share the list fields, the response string and the selected ids. During
 * the first load, the cargaInicial flag makes each task's onPostExecute restore the saved country
 * and then the saved department. Saving posts the form as JSON and, when the reply's error is
 * "false", stores a new parameters record and closes the screen.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

@SuppressLint("SimpleDateFormat")
public class PerfilActivity extends Activity {

	/** Variable que se usara para la fecha del evento en ms (long) */
	public static long fechaLong;

	/** Variable tipo fecha (Date) de la fecha del evento */
	Date fechaDate = new Date();

	/** Fecha actual del sistema */
	private int mYear, mMonth, mDay;

	/** Objeto para modificar el tipo de letras de los componentes de la vista */
	private TypefaceUtil typeface = new TypefaceUtil();

	/** Objetos de texto utilizados */
	EditText et_nombre, et_apellidos, et_email, et_contrasena, et_recontrasena,
			et_cumple;
	TextView et_nota;

	Spinner s_pais, s_departamento, s_distrito;
	/**
	 * Ids of the current country, department and district choices; 0 is the id of the placeholder
	 * entry at position 0 of each list, and TaskUpdate sends these values as strings.
	 */
	Integer id_pais_selec;
	Integer id_departamento_selec;
	Integer id_distrito_selec;

	NotificationCalendar notificationCalendar;
	/**
	 * Each name list runs parallel to its id list: spinner position i maps to the id at index i,
	 * so both lists must be cleared and filled together to stay aligned.
	 */
	ArrayList<String> listaDepartamentos, listaPaises, listaDistritos;
	ArrayList<Integer> listaDepartamentosID, listaPaisesID,
			listaDistritosID;
	ArrayAdapter<String> a_depa, a_dis;

	/**
	 * Raw text of the countries reply; TaskGetDepartment and TaskGetDistrict parse their arrays
	 * from this same text, so while it is null they throw, log and leave only the placeholder.
	 */
	String response;
	ProgressDialog proDialog;
	/**
	 * responseUpdate_message starts as "ERROR" in onCreate, so a request that never yields a
	 * status still shows a toast.
	 */
	String codigo_usuario, responseUpdate, responseUpdate_message,
			responseUpdate_error;
	/**
	 * cargaInicial stays true from onCreate until rellenarCitaConDepartamento clears it;
	 * yaSeRegistro is set by rellenarCitaConPrevios when a user id is stored.
	 */
	boolean res, cargaInicial, yaSeRegistro;
	/* Objeto que ayuda a leer el json de resupesta */
	JSONObject jsonResponseR;
	/* Parametros perzonalizados */
	ParamsBean pb_usuario;

	TaskGetDistrict taskGetDistrict;
	TaskGetDepartment taskGetDepartment;

	/**
	 * Covers reading the Calendar field constants through the instance c below.
	 */
	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_perfil);

		/** Objetos editText */
		et_nombre = (EditText) this.findViewById(R.id.et_nombre);
		et_apellidos = (EditText) this.findViewById(R.id.et_apellidos);
		et_email = (EditText) this.findViewById(R.id.et_email);
		et_contrasena = (EditText) this.findViewById(R.id.et_contrasena);
		et_recontrasena = (EditText) this.findViewById(R.id.et_recontrasena);
		et_cumple = (EditText) this.findViewById(R.id.et_cumple);
		et_nota = (TextView) this.findViewById(R.id.nota);

		listaPaisesID = new ArrayList<Integer>();
		listaPaises = new ArrayList<String>();
		listaDepartamentosID = new ArrayList<Integer>();
		listaDepartamentos = new ArrayList<String>();
		listaDistritosID = new ArrayList<Integer>();
		listaDistritos = new ArrayList<String>();

		responseUpdate = "";
		responseUpdate_message = "ERROR";
		cargaInicial = true;
		yaSeRegistro = false;

		// Needs the views found above, so it must run after the findViewById calls.
		TipoLetra();

		/**
		 * Método OnClickListener para la captura del dia del mes, del mes y del
		 * año.
		 */
		et_cumple.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				datePicker();
			}
		});

		// Today's date is captured once here and becomes the starting date of the birthday picker.
		Calendar c = Calendar.getInstance();
		mYear = c.get(c.YEAR);
		mMonth = c.get(c.MONTH);
		mDay = c.get(c.DAY_OF_MONTH);

		// Placeholder at index 0 with id 0, added before the task appends the server entries after
		// it.
		listaPaises.add("Seleccionar País...");
		listaPaisesID.add(0);
		// The task fills the same list object the adapter receives below; onPostExecute runs on
		// the main thread after onCreate returns, so the adapter and listeners exist by then.
		TaskGetCountries taskGetCountries = new TaskGetCountries();
		taskGetCountries.execute();

		response = null;

		id_pais_selec = 0;
		id_departamento_selec = 0;
		id_distrito_selec = 0;

		s_pais = (Spinner) this.findViewById(R.id.spinner_pais);
		s_departamento = (Spinner) this.findViewById(R.id.spinner_departamento);
		s_distrito = (Spinner) this.findViewById(R.id.spinner_distrito);

		// Disabled until rellenarCitaConDepartamento enables it, so the country cannot be changed
		// while the saved location is being restored.
		s_pais.setEnabled(false);
		ArrayAdapter<String> a_pais = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listaPaises);

		a_pais.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_pais.setAdapter(a_pais);
		s_pais.setSelection(0);

		s_pais.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				try {
					// The position indexes the parallel id list, so position 0 gives id 0.
					id_pais_selec = listaPaisesID.get(position);
					// Old departments are dropped and rebuilt from the stored reply, filtered by
					// the new country id.
					limpiar_lista_departamentos();
					taskGetDepartment = new TaskGetDepartment();
					taskGetDepartment.execute();
					s_departamento.setSelection(0);
					s_distrito.setSelection(0);

					// Department and district spinners are shown only for country id 1 once the
					// initial load is over; any other id, or a selection during loading, hides
					// them.
					if (id_pais_selec == 1 && cargaInicial != true) {
						if (yaSeRegistro) {
							// Size above 1 means at least one real entry besides the placeholder;
							// indexOf gives -1 for an absent id and 0 for the placeholder, and
							// both fall back to position 0.
							if (listaDepartamentosID != null
									&& listaDepartamentosID.size() > 1) {
								int indexDepartamento = listaDepartamentosID
										.indexOf((int) pb_usuario
												.getDepartment());

								try {
									if (indexDepartamento < 1) {
										s_departamento.setSelection(0);
									} else {
										s_departamento
												.setSelection(indexDepartamento);
									}
								} catch (Exception e) {
								}
							}

							if (listaDistritosID != null
									&& listaDistritosID.size() > 1) {
								int indexDistrito = listaDistritosID
										.indexOf((int) pb_usuario.getDistrict());

								try {
									if (indexDistrito < 1) {
										s_distrito.setSelection(0);
									} else {
										s_distrito.setSelection(indexDistrito);
									}
								} catch (Exception e) {
								}
							}
						}

						s_departamento.setVisibility(View.VISIBLE);
						s_distrito.setVisibility(View.VISIBLE);

					} else {
						s_departamento.setVisibility(View.GONE);
						s_distrito.setVisibility(View.GONE);
					}
				} catch (Exception ex) {

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		listaDepartamentos.add("Seleccionar Departamento...");
		listaDepartamentosID.add(0);
		a_depa = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listaDepartamentos);

		a_depa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_departamento.setAdapter(a_depa);

		s_departamento.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				try {
					id_departamento_selec = listaDepartamentosID.get(position);
					// Changing department clears the districts and starts a task that refills them
					// from the stored reply for the new department id.
					limpiar_lista_distritos();
					taskGetDistrict = new TaskGetDistrict();
					taskGetDistrict.execute();
					s_distrito.setVisibility(View.VISIBLE);
					s_distrito.setSelection(0);

					// Same fallback as for departments: an absent saved district (-1) or the
					// placeholder (0) selects position 0.
					if (listaDistritosID != null && listaDistritosID.size() > 1) {
						int indexDistrito = listaDistritosID.indexOf((int) pb_usuario.getDistrict());

						try {
							if (indexDistrito < 1) {
								s_distrito.setSelection(0);
							} else {
								s_distrito.setSelection(indexDistrito);
							}
						} catch (Exception e) {
						}
					}
				} catch (Exception ex) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		listaDistritos.add("Seleccionar Distrito...");
		listaDistritosID.add(0);
		a_dis = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, listaDistritos);

		a_dis.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s_distrito.setAdapter(a_dis);

		s_distrito.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View selectedView,
					int position, long id) {
				try {
					// Choosing a district only records its id; nothing further is loaded.
					id_distrito_selec = listaDistritosID.get(position);
				} catch (Exception ex) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		// Runs at the end of onCreate, so the text fields and yaSeRegistro are set before any
		// task's onPostExecute reads them.
		rellenarCitaConPrevios();
	}

	public void rellenarCitaConPrevios() {
		ParamsController paramsController = new ParamsController();
		// The stored list is loaded into ParamsWorkingSet.Params before the single bean is read.
		ParamsWorkingSet.Params = paramsController.getListParamsBean();

		paramsController = new ParamsController();
		pb_usuario = paramsController.getParamsBean();

		// A non-empty user id marks a registered user; with an empty one the fields stay blank and
		// the spinner restore methods do nothing.
		yaSeRegistro = pb_usuario.getUserid().length() > 0 ? true : false;

		if (yaSeRegistro) {
			et_nombre.setText(pb_usuario.getName());
			et_apellidos.setText(pb_usuario.getLastName());
			et_email.setText(pb_usuario.getEmail());
			// Passwords and location are not filled here; the location spinners are restored later
			// by the task chain.
			et_cumple.setText(pb_usuario.getBirthday());
		}
	}

	public void rellenarCitaConPais() {
		if (yaSeRegistro) {
			Log.e("pb_usuario.getCountry()", "" + pb_usuario.getCountry());
			Log.e("listaPaisesID", "" + listaPaisesID);
			// The cast to int makes indexOf receive a boxed Integer that compares by value with
			// the list entries; the result is -1 when the saved country is not in the list.
			int indexCountry = listaPaisesID.indexOf((int) pb_usuario.getCountry());
			Log.e("indexCountry", "" + indexCountry);
			// Selecting a country fires the country listener, which starts the department load for
			// that country.
			s_pais.setSelection(indexCountry);
		}
	}

	public void rellenarCitaConDepartamento() {
		if (yaSeRegistro) {
			int indexDepartamento = listaDepartamentosID.indexOf((int) pb_usuario.getDepartment());

			// Below 1 covers both -1 (saved id not found) and 0 (the placeholder).
			if (indexDepartamento < 1) {
				s_departamento.setSelection(0);
			} else {
				s_departamento.setSelection(indexDepartamento);
			}
		}

		// Ends the initial restore: the country spinner becomes usable and cargaInicial is
		// cleared, so later task completions skip the restore methods.
		s_pais.setEnabled(true);
		cargaInicial = false;
		s_departamento.setVisibility(View.VISIBLE);
	}

	public void rellenarCitaConDistrito() {
		if (yaSeRegistro) {
			// Here only -1 falls back to position 0; a found id selects its own position.
			int indexDistrito = listaDistritosID.indexOf((int) pb_usuario.getDistrict());

			if (indexDistrito < 0) {
				s_distrito.setSelection(0);
			} else {
				s_distrito.setSelection(indexDistrito);
			}
		}

		cargaInicial = false;
		s_distrito.setVisibility(View.VISIBLE);
	}

	/**
	 * Both parallel lists are cleared together so positions and ids stay aligned.
	 */
	public void limpiar_lista_departamentos() {
		listaDepartamentosID.clear();
		listaDepartamentos.clear();
	}

	public void limpiar_lista_distritos() {
		listaDistritosID.clear();
		listaDistritos.clear();
	}

	public void btn_grabar(View view) {
		if (verificarCampos()) {
			// TaskUpdate closes the screen once the server accepts the change.
			enviarData();
		}
	}

	public boolean verificarCampos() {
		return true;
	}

	/**
	 * Returns true as soon as the task starts; the real outcome arrives later in
	 * TaskUpdate.onPostExecute.
	 */
	public boolean enviarData() {
		TaskUpdate taskUpdate = new TaskUpdate();
		taskUpdate.execute();
		return true;
	}

	/**
	 * Metodo para capturar dia/mes/año en un Alert Dialog
	 */
	private void datePicker() {
		DatePickerDialog dpd = new DatePickerDialog(this,
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						// monthOfYear is zero-based, so 1 is added: day 5 with monthOfYear 2 shows
						// "5/3/" followed by the year.
						et_cumple.setText(new StringBuilder()
								.append(dayOfMonth).append("/")
								.append(monthOfYear + 1).append("/")
								.append(year));
						String fechaString = new StringBuilder()
								.append(dayOfMonth).append("/")
								.append(monthOfYear + 1).append("/")
								.append(year).toString();
						try {
							// In parsing, SimpleDateFormat reads numeric fields regardless of
							// pattern width, so a one-digit month such as "3" still matches MM; on
							// a ParseException fechaDate and fechaLong keep their previous values.
							fechaDate = new SimpleDateFormat(
									"d/MM/yyyy").parse(fechaString);
							fechaLong = fechaDate.getTime();
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}
				}, mYear, mMonth, mDay);

		dpd.show();
	}

	/**
	 * Cambiar el tipo de letras de los controles
	 */
	private void TipoLetra() {
		// The same Abel Regular typeface is fetched from the assets for each text field.
		et_nombre.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_apellidos
				.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_cumple.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_email.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_contrasena
				.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		et_recontrasena.setTypeface(typeface
				.getTypefaceAbel_Regular(getAssets()));
		et_nota.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.perfil, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	class TaskGetCountries extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				JSONParser jsonParser = new JSONParser();
				// A GET with no parameters; the reply is trimmed before parsing, and any failure
				// leaves the list holding the placeholder plus whatever entries were added before
				// the failure.
				response = jsonParser.makeHttpRequest(CalendarioConstants.SERVER_COUNTRY_URL, "GET", null, false).trim();

				JSONObject jsonResponse = new JSONObject(response);
				Log.i("recibirPaises-jsonResponse", jsonResponse.toString());

				JSONObject data = jsonResponse.getJSONObject("data");
				Log.i("recibirPaises-data", data.toString());

				JSONArray array = data.getJSONArray("paises");
				Log.i("recibirPaises-array", array.toString());

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					// Ids arrive as JSON strings; the String cast throws for a numeric value,
					// which ends the loop through the catch below.
					Integer id = Integer.parseInt((String) jo.get("idpais"));
					String pais = (String) jo.get("pais");

					listaPaisesID.add(id);
					listaPaises.add(pais);

					Log.i("recibirPaises-pais", pais);
				}
			} catch (Exception es) {
				Log.e("PerfilActivity", "recibirPaises", es);
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			// Only during the initial load does the finished country list trigger selecting the
			// saved country.
			if (cargaInicial) {
				rellenarCitaConPais();
			}
		}
	}

	class TaskGetDepartment extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// The placeholder is added before parsing so the list has it even when parsing fails;
			// on success the lists are cleared and the placeholder added again, so it appears
			// once.
			listaDepartamentosID.add(0);
			listaDepartamentos.add("Seleccionar Departamento...");
			try {
				JSONObject jsonResponse = new JSONObject(response);
				JSONObject data = jsonResponse.getJSONObject("data");
				JSONArray array = data.getJSONArray("departamentos");

				limpiar_lista_departamentos();
				listaDepartamentosID.add(0);
				listaDepartamentos.add("Seleccionar Departamento...");

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					Integer idpais = Integer.parseInt((String) jo.get("idpais"));

					// Integer.equals compares values, so only departments whose idpais text parses
					// to the selected id are kept; with id_pais_selec 0 no entry matches and only
					// the placeholder remains.
					if (idpais.equals(id_pais_selec)) {
						Integer id = Integer.parseInt((String) jo.get("iddepartamento"));
						String departamento = (String) jo.get("departamento");

						listaDepartamentosID.add(id);
						listaDepartamentos.add(departamento);
					}
				}
			} catch (Exception es) {
				Log.e("PerfilActivity", "responseDepartamentos", es);
			}

			Log.v("recibirDepartamentos-listaDepartamentos",
					listaDepartamentos.toString());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			if (cargaInicial) {
				// Restores the saved department and then ends the initial load.
				rellenarCitaConDepartamento();
			}
		}
	}

	/*
	 * OBTENER DISTRITOS
	 */
	class TaskGetDistrict extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... arg0) {
			// Unlike the department task, this one does not clear the lists itself; the department
			// listener clears them before starting it.
			listaDistritosID.add(0);
			listaDistritos.add("Seleccionar Distrito...");
			try {
				JSONObject jsonResponse = new JSONObject(response);
				JSONObject data = jsonResponse.getJSONObject("data");
				JSONArray array = data.getJSONArray("distritos");

				for (int i = 0; i < array.length(); i++) {
					JSONObject jo = (JSONObject) array.get(i);
					Integer iddepartamento = Integer.parseInt((String) jo
							.get("iddepartamento"));

					// Keeps only districts whose iddepartamento text parses to the selected
					// department id.
					if (iddepartamento.equals(id_departamento_selec)) {
						Integer id = Integer.parseInt((String) jo
								.get("iddistrito"));
						String distrito = (String) jo.get("distrito");

						listaDistritosID.add(id);
						listaDistritos.add(distrito);
					}
				}
			} catch (Exception es) {
				Log.e("PerfilActivity", "responseDepartamentos", es);
			}

			Log.v("recibirDistritos-listaDistritos", listaDistritos.toString());

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// Runs only while cargaInicial is still true, meaning before
			// rellenarCitaConDepartamento has cleared it.
			if (cargaInicial) {
				rellenarCitaConDistrito();
			}
		}
	}

	/*
	 * ACTUALIZAR CUENTA
	 */
	class TaskUpdate extends AsyncTask<Void, Integer, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Shown before the request starts and dismissed at the end of onPostExecute.
			proDialog = new ProgressDialog(PerfilActivity.this);
			proDialog.setMessage("Actualizando...");
			proDialog.setIndeterminate(false);
			proDialog.setCancelable(true);
			proDialog.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.v("TaskUpdate", "Starting...");

			try {
				// The stored user id is sent as "identificador" alongside the form values.
				ParamsBean user = ParamsController.getParamsBean();

				// Construccion del JSON que se enviara
				JSONObject jsonParams = new JSONObject();
				// Every value goes out as a string, including the selected ids through
				// String.valueOf.
				jsonParams.put("nombres", et_nombre.getText().toString());
				jsonParams.put("apellidos", et_apellidos.getText().toString());
				jsonParams.put("fechanacimiento", et_cumple.getText().toString());
				jsonParams.put("correo", et_email.getText().toString());
				jsonParams.put("contrasenia", et_contrasena.getText().toString());
				jsonParams.put("contrasenia1", et_recontrasena.getText().toString());
				jsonParams.put("pais", String.valueOf(id_pais_selec));
				jsonParams.put("departamento", String.valueOf(id_departamento_selec));
				jsonParams.put("distrito", String.valueOf(id_distrito_selec));
				jsonParams.put("identificador", String.valueOf(user.getUserid()));

				JSONParser jsonParser = new JSONParser();
				responseUpdate = jsonParser.makeHttpRequest(
						CalendarioConstants.SERVER_REGISTER_URL, "POST", jsonParams, false).trim();

				// The reply must hold a "status" object with string "mensaje" and "error" fields;
				// otherwise the exception is caught and the earlier message and error values are
				// kept.
				jsonResponseR = new JSONObject(responseUpdate);
				Log.v("jsonResponse", jsonResponseR.toString());
				JSONObject status = jsonResponseR.getJSONObject("status");
				Log.v("jsonResponse - status", status.toString());
				String mensaje = (String) status.get("mensaje");
				String error = (String) status.get("error");

				responseUpdate_message = mensaje;
				responseUpdate_error = error;
				Log.v("responseUpdate_message - Run", responseUpdate_message);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// No reply at all (no connection): "ERROR" is shown and the screen stays.
				e.printStackTrace();
			}

			return null;

		}

		@SuppressLint("ShowToast")
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.v("TaskUpdate", "onPostExecute...");

			Log.v("TaskUpdate - responseRegister_message",
					responseUpdate_message);

			// Shows the server message, or "ERROR" when no status was read.
			Toast.makeText(getApplicationContext(), responseUpdate_message,
					Toast.LENGTH_SHORT).show();

			if (responseUpdate_error != null) {
				Log.v("responseUpdate_error",
						responseUpdate_error.getClass().toString() + ": "
								+ responseUpdate_error);
			}

			// Compared as the string "false"; calling equals on the literal also handles a null
			// error, so a missing reply skips saving.
			if ("false".equals(responseUpdate_error)) {
				Log.v("responseUpdate_error", "false");

				try {
					JSONObject data = jsonResponseR.getJSONObject("data");
					Log.v("jsonUpdate - data", jsonResponseR
							.getJSONObject("data").toString());

					codigo_usuario = (String) data.get("codigo_usuario");
					Log.v("codigo_usuario", codigo_usuario);

					// Agregando datos de usuario a los parametros
					ParamsController paramsController = new ParamsController();
					ParamsWorkingSet.Params = paramsController
							.getListParamsBean();

					// A new bean is built from the current form values, with cycle and period
					// durations copied from the stored bean so saving the profile keeps them.
					ParamsBean pb = new ParamsBean();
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
					pb.setCicleDuration(paramsController.getParamsBean().getCicleDuration());
					pb.setPeriodDuration(paramsController.getParamsBean().getPeriodDuration());

					// The bean is stored through the controller, then finish closes the screen, as
					// the comment in btn_grabar expects.
					paramsController.addParam(pb);
					Log.e("MODIFICADO", pb.getUserid());
					finish();
				} catch (JSONException je) {
					je.printStackTrace();
				}
			}

			// Dismissed whether or not the update succeeded, including when the data object cannot
			// be read.
			proDialog.dismiss();
		}
	}

}

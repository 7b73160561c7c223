/*
 * Shows the month calendar in a custom Caldroid fragment, with two legend dialogs, buttons to the
 * appointments, profile, instructions and legal screens, and a delete-everything action. A tapped
 * date opens FechaSlide, or a toast refuses it, depending on how the date compares with the stored
 * cycles. A month change reloads the cycle list and passes the last cycle's end date and the
 * configured duration to CalendarioController.NuevoMes. onResume clears every day mark and runs
 * ComienzaCiclo for each stored cycle. For registered users, an inner AsyncTask posts each unsent
 * cycle to the server as JSON, and a Handler repeats the task every minute until onDestroy.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.brivito.dsbframework.util.CommonUtilities;
import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.controller.SintomasController;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.workingset.EstadosWorkingSet;
import com.brivito.micalendario.workingset.MiCalendarioWorkingSet;
import com.brivito.micalendario.workingset.SintomasWorkingSet;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public @SuppressLint("SimpleDateFormat") class CalendarioActivity extends FragmentActivity{

	/**
	 * Set on every date tap, before the tap is checked, so it holds the last tapped date even when
	 * the tap is refused; being static, it outlives this instance.
	 */
	public static Date dia;
	public long choseDateChangeM = 0; 
	/**
	 * Epoch milliseconds of the last tapped date, compared below against cycle start dates.
	 */
	public static long diaSeleLongClick = 0;
	
	private ImageView diaOvulacion;
	private ImageView diaVentana;
	private ImageButton icon;
	private ImageButton iconTrash;
	
	RelativeLayout mas_info;
	RelativeLayout menos_info;
	 
	final Context context = this;
	
    private static final int NUM_PAGES = 12;

    int ejecucionesConPendientes;
	private CaldroidFragment dialogCaldroidFragment;
	/**
	 * Static and replaced in every onCreate, so it refers to the fragment of the most recently
	 * created instance.
	 */
	public static CalendarioCustomFragment caldroidFragment;
	/**
	 * Parameters bean, reloaded in onCreate, on each month change and for each cycle the upload
	 * builds.
	 */
	ParamsBean pb;
	// The upload loop: its running task and the handler that schedules the next one.
	TaskUpdateMissingData tmd;
	final Handler handler = new Handler();
    
	@Override
	protected void onCreate(Bundle savedInstaceState) 
	{
		super.onCreate(savedInstaceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendario_layout);
		// The count of upload runs that found pending cycles starts over with each new instance.
		ejecucionesConPendientes = 0;
		pb = ParamsController.getParamsBean();
		
		mas_info = (RelativeLayout) findViewById(R.id.l_mas_info);
		menos_info = (RelativeLayout) findViewById(R.id.l_menos_info);
		
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		int screenHeight = metrics.heightPixels;
		
		diaOvulacion = (ImageView) findViewById(R.id.leyenda_ovulacion);
		diaVentana = (ImageView) findViewById(R.id.leyenda_ventana);
		icon = (ImageButton)findViewById(R.id.calendario_layout_cita);
		iconTrash = (ImageButton)findViewById(R.id.calendario_layout_tacho);
		
		// Both legend icons open a plain dialog with a title, a text and an Ok button that only
		// closes it.
		diaOvulacion.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.v("createScheduledNotification", "alClick");
				AlertDialog.Builder builder = new AlertDialog.Builder(CalendarioActivity.this);
				builder.setMessage(R.string.dias_fertiles_texto1_def);
				builder.setTitle(R.string.dias_fertiles_texto1);
				builder.setPositiveButton("Ok", null);
				builder.create();
				builder.show();
					
			}
		});
		
		diaVentana.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(CalendarioActivity.this);
				builder.setMessage(R.string.dias_fertiles_texto2_def);
				builder.setTitle(R.string.dias_fertiles_texto2);
				builder.setPositiveButton("Ok", null);
				builder.create();
				builder.show();
			}
		});
		
		
		// listener de icon citas
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// Unregistered users go to the welcome screen instead, with ORIGEN set to
				// "Calendario".
				if (ParamsController.isRegistered())
				{
					Intent intent = new Intent(getApplicationContext(), CitaActivity.class);
					startActivity(intent);
				}else
				{
					Intent intent = new Intent(getApplicationContext(), BienvenidaActivity.class);
					intent.putExtra("ORIGEN", "Calendario");
					startActivity(intent);
				}	
			}
		});
		
		// listener de borrar
		iconTrash.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AlertDialog.Builder dialogBorrarCalendario = new AlertDialog.Builder(CalendarioActivity.this);
				dialogBorrarCalendario.setTitle("Borrar Calendario");
				dialogBorrarCalendario.setMessage("¿Esta seguro que desea eliminar todo el calendario?");
				// Not cancelable, so the dialog closes only through Ok or Cancelar.
				dialogBorrarCalendario.setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// After deleting, the welcome screen opens and finish removes this one, so
						// Back cannot return to the emptied calendar.
						CalendarioController.borrarCalendario();
						Intent i = new Intent(CalendarioActivity.this, BienvenidaActivity.class);
						startActivity(i);
						finish();
					}

				}).setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				dialogBorrarCalendario.create();
				dialogBorrarCalendario.show();
			}
		});

		caldroidFragment = new CalendarioCustomFragment();

		// Uses the same key that onSaveInstanceState writes; without saved state the calendar
		// opens on the current month and year.
		if (savedInstaceState != null) {
            caldroidFragment.restoreStatesFromKey(savedInstaceState,
                    "CALDROID_SAVED_STATE");
        }
		else 
		{
	    	   Bundle args = new Bundle();
	           Calendar cal = Calendar.getInstance();
			   
	           // The +1 turns Calendar's zero-based month into the one-based value given to
	           // Caldroid, e.g. March is 2 in Calendar and is passed as 3.
	           args.putInt(CaldroidFragment.MONTH, cal.get(Calendar.MONTH) + 1);
	           args.putInt(CaldroidFragment.YEAR, cal.get(Calendar.YEAR));
	           args.putBoolean(CaldroidFragment.ENABLE_SWIPE, true);
	           args.putBoolean(CaldroidFragment.SIX_WEEKS_IN_CALENDAR, true);
	           args.putInt(CaldroidFragment.START_DAY_OF_WEEK, CaldroidFragment.MONDAY);
	           caldroidFragment.setArguments(args);
       }

        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.calendario, caldroidFragment);
        t.commit();
        
        final CaldroidListener listener = new CaldroidListener() 
        {
        	@Override
        	public void onSelectDate(Date date, View view) 
        	{
        		// Both static fields are set before any check, so a refused tap still replaces the
        		// stored date.
        		diaSeleLongClick = date.getTime();
        		dia = date;
           		// Needs at least one entry in the working set, since get(0) is read
           		// unconditionally; that entry's chosen date is the lower bound for an allowed tap.
           		CalendarioBean aux = MiCalendarioWorkingSet.Calendarios.get(0);
        		// Fresh symptom and mood beans, so the next screen does not start with values from
        		// a previously tapped day.
        		SintomasWorkingSet.Sintoma = new SintomasBean();
        		EstadosWorkingSet.Estado = new EstadosAnimoBean();
        	    long FechaInicio = aux.getChosenDate();
        		
        	    int dif = 0;
        	    // With no last cycle, every tap opens FechaSlide. Otherwise, a tap more than
        	    // maxDurCiclo days after the last cycle's start is refused with a toast. Any other
        	    // tap opens FechaSlide if it is on or after the first entry's date, and is refused
        	    // if earlier.
        	    CalendarioBean last = CalendarioController.getLastCicle();
        	    if (last != null)
        	    {
          	    	long FechaInicioUltimoPeriodo = last.getChosenDate();
          	    	// dif is computed only for taps on or after the last start; earlier taps keep
          	    	// dif at 0 and fall through to the first-entry check.
          	    	if (diaSeleLongClick >= last.getChosenDate())
          	    		dif = CalendarioController.diferenciaDias(FechaInicioUltimoPeriodo, diaSeleLongClick);
          	    	if (diaSeleLongClick >= last.getChosenDate() && dif > CalendarioConstants.maxDurCiclo)
          	    	{ 	
              	    	Toast.makeText(getApplicationContext(), "Debes actualizar tus periodos previos", Toast.LENGTH_SHORT).show();
          	    	}
        	   	    else
        	   	    	if (diaSeleLongClick>=FechaInicio)
        	   	    	{
        	   	    		Intent i = new Intent(CalendarioActivity.this, FechaSlide.class);
        	   	    		startActivity(i);
        	   	    	}
        	   	    	else
        	   	    	{
        	   	    		Toast.makeText(getApplicationContext(),"Acción no permitida. Limpie el Calendario", Toast.LENGTH_SHORT).show();
        	   	       	}
        	    }
					else
					{
						Intent i = new Intent(CalendarioActivity.this, FechaSlide.class);
						startActivity(i);
					}
				}
        	

			@Override
			public void onChangeMonth(int month, int year) 
			{
				System.out.println("cambio de mes "+ month);
				// Reloads the cycle list on each swipe, so NuevoMes receives the stored data and
				// not what this screen held before.
				MiCalendarioWorkingSet.Calendarios = new CalendarioController().getListCalendarioBean();
				if (CalendarioController.ConCalendario() != 0)
				{
					int ArrayCalSize = MiCalendarioWorkingSet.Calendarios.size();
					// The last list entry is used; a new working bean gets its cycle end date plus
					// the duration from the parameters, and is handed to NuevoMes.
					CalendarioBean aux = MiCalendarioWorkingSet.Calendarios.get(ArrayCalSize-1);
					pb = ParamsController.getParamsBean();
					long FechaCiclo = aux.getFechaFinCiclo();
					long duracionCiclo = pb.getCicleDuration();
					MiCalendarioWorkingSet.Calendario = new CalendarioBean();
					MiCalendarioWorkingSet.Calendario.setFechaFinCiclo(FechaCiclo);
					MiCalendarioWorkingSet.Calendario.setDuracionCiclo(duracionCiclo);
					CalendarioController.NuevoMes(MiCalendarioWorkingSet.Calendario);
				}	 
			}
        };
        
        caldroidFragment.setCaldroidListener(listener);
        
        // The upload loop starts only for registered users; each run schedules the next one in
        // onPostExecute.
        if (ParamsController.isRegistered()){
	        tmd = new TaskUpdateMissingData();
			tmd.execute();
		}
	}
	
	/**
	 * %tF gives the ISO year-month-day form with zero-padded one-based month and day; it is the
	 * "fecha" value of each uploaded day.
	 */
	private String dateFormat(long timeInMilis){
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMilis);
		String res = String.format("%tF",calendar);
		return res;
	}
	
	/**
	 * El boton back no hace nada en esta pantalla
	 * 
	 */
	@Override
	public void onBackPressed()
	{
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The next screen made for this one (after a rotation, say) starts its own upload loop.
		handler.removeCallbacksAndMessages(null);
		// cancel(false) lets a running doInBackground finish, but AsyncTask then calls onCancelled
		// instead of onPostExecute, so no further run is posted.
		if (tmd != null) tmd.cancel(false);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// All background marks are cleared first, so only marks set again during this resume
		// remain.
		caldroidFragment.cleanCalendario();
		if (CalendarioController.ConCalendario() != 0){
			MiCalendarioWorkingSet.Calendarios = new CalendarioController().getListCalendarioBean();
			for(CalendarioBean cb : MiCalendarioWorkingSet.Calendarios){
				CalendarioController.ComienzaCiclo(cb);
			}
		}
		
	}
	
	/**
	 * Swaps which info panel is visible; after either of these two methods, exactly one panel is
	 * shown.
	 */
	public void btn_masInfo(View v){
		mas_info.setVisibility(View.GONE);
		menos_info.setVisibility(View.VISIBLE);
	}
	
	public void btn_menosInfo(View v){
		menos_info.setVisibility(View.GONE);
		mas_info.setVisibility(View.VISIBLE);
	}
	
	public void btn_instrucciones(View v){
		Intent intent = new Intent(this, InstruccionesSlide.class);
		startActivity(intent);
	}
	
	public void btn_legales(View v){
		Intent intent = new Intent(this, Fragment_ins_ley.class);
		startActivity(intent);
	}
	
	public void btn_perfil(View v){
		
		if (ParamsController.isRegistered())
		{
			Intent intent = new Intent(this, PerfilActivity.class);
			startActivity(intent);
		}else
		{
			
			Intent intent = new Intent(this, BienvenidaActivity.class);
			intent.putExtra("ORIGEN", "Calendario");
			startActivity(intent);
		}
	}
	
	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (caldroidFragment != null) {
            // Saved under the key that onCreate restores from.
            caldroidFragment.saveStatesToKey(outState, "CALDROID_SAVED_STATE");
        }

        if (dialogCaldroidFragment != null) {
            dialogCaldroidFragment.saveStatesToKey(outState,
                    "DIALOG_CALDROID_SAVED_STATE");
        }
    }
	
	
/**
 * Inner and non-static, so it reads and writes the activity's pb, ejecucionesConPendientes,
 * handler and tmd directly.
 */
class TaskUpdateMissingData extends AsyncTask<Void, Integer, Void>
{
	JSONObject jsonParams = null;
	/**
	 * Loaded when the task is constructed, not in doInBackground; each run's new task reloads the
	 * list, so cycles marked as sent drop out only if getMissingCalendar excludes them.
	 */
	ArrayList<CalendarioBean> cbs = CalendarioController.getMissingCalendar();
	int counter = 0; 
	
	@Override
	protected Void doInBackground(Void... params) 
	{
		// Offline runs send nothing, but onPostExecute still schedules the next run.
		if (CommonUtilities.isOnline(getApplicationContext())) {
			
			// ejecucionesConPendientes counts runs that found pending cycles; it is reset to 0 only in onCreate.
			if (cbs.size() > 0){
				
				ejecucionesConPendientes = ejecucionesConPendientes + 1;
				
				try{
					// idCiclo numbers the cycles of this run from 1 in list order, not by any
					// stored id.
					int id_count = 1;
					for(CalendarioBean cb : cbs){
						
						pb = ParamsController.getParamsBean();
						
						// Two-digit zero padding for the month and day parts of idDia, e.g. 5
						// becomes "05".
						DecimalFormat mFormat = new DecimalFormat("00");
						
						jsonParams = new JSONObject();
			        	jsonParams.put("opcion", 2);
			            jsonParams.put("idUsuario", pb.getUserid());
			            jsonParams.put("idCiclo",id_count);
			            // Start of cycle = end minus the duration converted to milliseconds; e.g.
			            // a 28-day duration subtracts 28*86,400,000 = 2,419,200,000 ms.
			            jsonParams.put("fechaInicioCiclo", cb.getFechaFinCiclo() - (cb.getDuracionCiclo()*1000*60*60*24));
						jsonParams.put("fechaFinPeriodo", cb.getTerPeriodo());
						jsonParams.put("fechaFinCiclo", cb.getFechaFinCiclo());
						jsonParams.put("fechaOvulacion", cb.getDiaOvulacion());
						
						JSONArray jsonArrDays = new JSONArray();
						
						// Both fields are comma-separated strings. Intimacy entries are day
						// timestamps in milliseconds. Flow entries are the timestamp with the
						// intensity digit appended, e.g. day 1000 with intensity 2 is stored as
						// "10002".
						String iIntimidad = cb.getAuxDiaIntimidad();
						String[] aIntimidad = iIntimidad.split(",");
						ArrayList<String> lIntimidad = new ArrayList<String>(Arrays.asList(aIntimidad));
						
						String iFlujo = cb.getDiaIntensidad();
						String[] aFlujo = iFlujo.split(",");
						ArrayList<String> lFlujo = new ArrayList<String>(Arrays.asList(aFlujo));
						
						Calendar c = Calendar.getInstance();
						c.setTimeInMillis(cb.getChosenDate());
						// Walks one calendar day at a time from the chosen date to the cycle end,
						// inclusive. Matches use the exact millisecond value, so a stored entry
						// matches only if it equals the timestamp reached by stepping from the
						// chosen date.
						while (c.getTimeInMillis() <= cb.getFechaFinCiclo()){
							
							boolean diaImportante = false;
							
							Calendar calendar = Calendar.getInstance();
							calendar.setTimeInMillis(c.getTimeInMillis());
							int ayear = calendar.get(Calendar.YEAR);
							// Calendar.MONTH is zero-based and is not adjusted here, so idDia is
							// the year, then the month 00-11 and the day 01-31, e.g. the 5th of
							// the first month gives year+"00"+"05".
							String amonth = mFormat.format(Double.valueOf(calendar.get(Calendar.MONTH)));
							String aday = mFormat.format(Double.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
							String aid_date = ayear+amonth+aday;
							
							
							JSONObject jsonDays = new JSONObject();
							
							jsonDays.put("idDia", aid_date);
							jsonDays.put("fecha", dateFormat(c.getTimeInMillis()));
							
							if(lIntimidad.contains(c.getTimeInMillis()+"")){
								jsonDays.put("intimidad", "1");
								diaImportante = true;
								
							}else{
								jsonDays.put("intimidad", "0");
							}
							
							boolean intensidad1 = lFlujo.contains((c.getTimeInMillis())+"1");
							boolean intensidad2 = lFlujo.contains((c.getTimeInMillis())+"2");
							boolean intensidad3 = lFlujo.contains((c.getTimeInMillis())+"3");
											
							
							// When several intensities are stored for the same day, 1 is chosen
							// before 2 and 2 before 3.
							if(intensidad1 || intensidad2 || intensidad3){
								int index;
								int intensidad;
								diaImportante = true;
								
								if(intensidad1){
									index = lFlujo.indexOf(c.getTimeInMillis()+"1");
									intensidad = 1;
								}
								
								else if (intensidad2){
									index = lFlujo.indexOf(c.getTimeInMillis()+"2");
									intensidad = 2;
								}else{
									index = lFlujo.indexOf(c.getTimeInMillis()+"3");
									intensidad = 3;
								}
								
								Long valorIntensidad = Long.parseLong(lFlujo.get(index));
								jsonDays.put("intensidad", intensidad);
							}
							
							JSONArray jsonArrSymptom = new JSONArray();
							
							// At most one symptom object is attached per day; days without
							// symptoms get an empty array.
							if (SintomasController.diaSintoma(c.getTimeInMillis())) 
							{
								SintomasBean sb = SintomasController.getSintomasBean(c.getTimeInMillis());
								
								JSONObject symtom = new JSONObject();
								symtom.put("acne",sb.getEstallidos());
								symtom.put("dolorespalda",sb.getDolorEspalda());
								symtom.put("hinchazon",sb.getHinchazon() );
								symtom.put("dolorcuerpo",sb.getDolorCuerpo());
								symtom.put("calambre",sb.getCalambres());
								symtom.put("mancha",sb.getManchas());
								symtom.put("dolorcabeza",sb.getDolorCabeza());
								
								jsonArrSymptom.put(symtom);
								
							} 
							
							jsonDays.put("sintomas", jsonArrSymptom);
							
							
							// Only days with a flow intensity or intimacy are sent; symptom-only
							// days are built but dropped.
							if(diaImportante)
								jsonArrDays.put(jsonDays);
							c.add(Calendar.DATE, 1);
						}
						
						jsonParams.put("dias", jsonArrDays);
						
						Log.v("Enviado - jsonParams", jsonParams+"");
						
		    			JSONParser jsonParser;
		    			
						jsonParser = new JSONParser();
			            
			            //Send data to the server.
			            String responseRegister = jsonParser.makeHttpRequest(CalendarioConstants.SERVER_CALENDAR_REGISTER_URL, "POST", jsonParams, false).trim();
			            JSONObject jsonResponseR = new JSONObject(responseRegister);
			            Log.v("jsonResponse", jsonResponseR.toString());
			            
			            // Get response JSON objects
						JSONObject status = jsonResponseR.getJSONObject("status");
			            Log.v("jsonResponse - status", status.toString());
			            // Parse status response JSON object
						String errorCodeRegister = (String) status.get("error");
						String errorMsgRegister = (String) status.get("mensaje");
						
						// The cycle is counted after any parseable reply that has a status object,
						// and marked sent only when its error is "false"; a refused cycle is sent
						// again in the next run. A failure before this point skips the remaining
						// cycles in this run, and they are retried in the next run.
						id_count++;
			            
						if (errorCodeRegister.equals("false")) {
							// The sent flag is persisted through ActualizarCiclo, so the cycle's
							// new state is stored, not just held in this list.
							cb.setEnviado(1);
							CalendarioController.ActualizarCiclo(cb);
						}
					}
				
				}catch (Exception e) {
	        }
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread, where the handler was created, so the delayed runnable also runs
		// there and may start a new AsyncTask.
		super.onPostExecute(result);
		
				
		// Schedules the next run 60000 ms (one minute) later, whether or not anything was sent, so
		// uploads repeat while this screen lives; onDestroy ends the loop.
		handler.postDelayed(new Runnable() {
		     @Override
		     public void run() {
		          
		    	// tmd always refers to the newest task, so onDestroy cancels the one that is
		    	// current.
		    	tmd = new TaskUpdateMissingData();
		    	tmd.execute();

		      // se vuelve a ejecutar pasado un minuto
		     }
		}, 1000*60*1); 
		
		
	}
}	

}

/*
 * Records what is set for one calendar day (cycle start, period end, intimacy, flow intensity,
 * symptoms and mood) and rewrites the stored cycles to match. The two tab pages come from a
 * FragmentPagerAdapter; they fill shared state that this class reads later, namely the switch
 * flags set through onSwitchCliked and static values in Fragment_Datos, SintomasWorkingSet and
 * EstadosWorkingSet. Tapping the header's save icon reads the flags and picks one of several
 * cycle-rewrite paths keyed on the day in diaSeleLongClick. Those paths then run ChequearAlerta
 * and schedule the next-cycle notification. Most paths then save symptoms, flow and mood and
 * close, but paths that show a confirmation dialog close from its buttons instead. A separate
 * AsyncTask posts one cycle as JSON when sendCalendar is called.
 */
package com.brivito.micalendario.view;

import static com.brivito.micalendario.view.CalendarioActivity.dia;
import static com.brivito.micalendario.view.CalendarioActivity.diaSeleLongClick;
import static com.brivito.micalendario.view.Fragment_Datos.cicloAnterior;
import static com.brivito.micalendario.view.Fragment_Datos.modCicloActual;
import static com.brivito.micalendario.view.Fragment_Datos.modCicloSiguiente;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.controller.EstadosController;
import com.brivito.micalendario.estados.controller.SintomasController;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.notification.NotificationCalendar;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.brivito.micalendario.util.JSONParser;
import com.brivito.micalendario.workingset.EstadosWorkingSet;
import com.brivito.micalendario.workingset.SintomasWorkingSet;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own tab listener and page listener, so the action-bar tabs and the ViewPager follow
 * each other; all saving runs from the click listener installed in onCreate.
 */
public class FechaSlide extends ActionBarActivity implements
		ActionBar.TabListener, ViewPager.OnPageChangeListener {

	private ViewPager mViewPager;
	/**
	 * Set only by onSwitchCliked. The save handler branches on their combination: start only, end
	 * only, both, or intimacy, which it reaches only when neither the start nor the end switch is
	 * on.
	 */
	private boolean sComienza = false,sTermina = false, sIntimidad = false;
	/**
	 * Scratch value shared by the save paths and the dialog callbacks. Each path stores the old
	 * cycle's length here before shortening that cycle, then gives the same length to the new
	 * cycle it inserts.
	 */
	long duracionCiclo = 0;
	private ImageView icon;
	/**
	 * Four or more M letters give the full month name, so days format as two-digit day, month name
	 * and four-digit year in the default locale; used for the display strings stored on each
	 * cycle.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("dd MMMMMMMM yyyy");
	/**
	 * Cycle to send; set by sendCalendar just before the task starts and read on the task's
	 * background thread.
	 */
	CalendarioBean calB;
	/**
	 * Toast text shown after sending. It stays at its onCreate value unless the server replies
	 * with success.
	 */
	String mensajeRegister;

	NotificationCalendar  notificationCalendar;

	/**
	 * Filled on the background thread from ParamsController; supplies the user id for the request.
	 */
	ParamsBean pb;
	 	
	/**
	 * Builds a tabbed screen whose action bar shows an inflated header, whose icon is the save
	 * button. Tabs and pager pages share positions 0 and 1, which the listener methods below rely
	 * on.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.calendario_swipe);

		notificationCalendar = new NotificationCalendar(this);
		ActionBar mActionBar = getSupportActionBar();	        
        mActionBar.setDisplayUseLogoEnabled(false);
        // A transparent colour resource used as the icon, so the home area shows nothing visible.
        mActionBar.setIcon(R.color.transparent);
        mActionBar.setDisplayShowHomeEnabled(false); 
        mActionBar.setDisplayShowTitleEnabled(false);
        
        // setDisplayOptions with one argument sets the whole flag set at once: after this call the
        // custom view and home flags are on and every other display flag is off.
        int options = ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME;
        mActionBar.setDisplayOptions(options);
        
		// Inflated with no parent, then attached to the action bar at match-parent size on both
		// axes.
		View mCustomView = LayoutInflater.from(this).inflate(R.layout.header_layout, null);

		icon = (ImageView) mCustomView.findViewById(R.id.icono_guardar);
		ActionBar.LayoutParams layout = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		getSupportActionBar().setCustomView(mCustomView,layout);
        mActionBar.setDisplayShowCustomEnabled(true);
       
		// Default toast text, kept when the send task gets no success reply.
		mensajeRegister = "ERROR";
		PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());

		mViewPager = (ViewPager) findViewById(R.id.pager);
		mViewPager.setAdapter(adapter);
		// Swiping calls onPageSelected, which selects the matching tab.
		mViewPager.setOnPageChangeListener(this);
		
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// Tabs are added in PagerAdapter position order, so a tab's index equals its page index.
		ActionBar.Tab tab = mActionBar.newTab().setText("Datos").setTabListener(this);
		mActionBar.addTab(tab);
		tab = mActionBar.newTab().setText("Síntomas").setTabListener(this);
		mActionBar.addTab(tab); 

		// The save action. Nothing the pages collected is written until this is tapped.
		icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cleared by the paths that show a dialog or close the screen themselves. While it
				// is false, the symptom, flow and mood saving at the end does not run for this
				// tap.
				boolean ableToFinish = true;
				// Start switch on and end switch off: the selected day becomes the start of a
				// cycle.
				if (sComienza && !sTermina){
					Log.e("Enbtró a:","sComienza == true && sTermina == false");
					// When ConCalendario() returns 0, this is the first cycle ever saved. Its
					// dates are fixed offsets from the selected day. For example, if the selected
					// day is the 1st, the period ends on the 5th (+4), ovulation falls on the 17th
					// (+16), and the cycle ends on the 28th (+27), 27 days being its stored length.
					if (CalendarioController.ConCalendario() == 0){	
						Log.v("Enbtró a:","CalendarioController.ConCalendario() == 0");	
				        CalendarioBean cb = new CalendarioBean();
						// The stored start comes from IntensidadFlujoActivity.fechaLong and the
						// display string from dia, while every offset below is counted from
						// diaSeleLongClick.
						cb.setChosenDate(IntensidadFlujoActivity.fechaLong);
						cb.setFechaSeleccionada(formatter.format(dia));

						Calendar cal = Calendar.getInstance();
						cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
						cal.add(Calendar.DAY_OF_MONTH, 27);
						long fechaFinCi = cal.getTimeInMillis();
						cb.setFechaFinCiclo(fechaFinCi);
						Date fechaFin = cal.getTime();
						cb.setFechaFinCicloString(formatter.format(fechaFin));
						cb.setDuracionCiclo(27L);
						
						cal = Calendar.getInstance();
						cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
						cal.add(Calendar.DAY_OF_MONTH, 4);
						cb.setTerPeriodo(cal.getTimeInMillis());
		
						cal = Calendar.getInstance();
						cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
						cal.add(Calendar.DAY_OF_MONTH, 16);
						cb.setDiaOvulacion(cal.getTimeInMillis());

						// Starts the intimacy list empty, so the first intimacy day later takes
						// the empty-string case of that path.
						cb.setAuxDiaIntimidad("");
						cb.setCicloConfirmado(1L);

						// The insert must come before ChequearAlerta, which reads the cycle
						// containing this start day back from storage.
						CalendarioBean.tableHelper.insertEntity(cb);
													
						ChequearAlerta(cb.getChosenDate());

						// LLamar a sistema notificación

						notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(),cb.getChosenDate());
					}
					else {
						Log.v("Enbtró a:","CalendarioController.ConCalendario() != 0");
						// Applies when the controller's isFechaMenorCicloSeleccionado test passes
						// for the selected day. The modCicloSiguiente and modCicloActual flags
						// from Fragment_Datos then choose which stored cycle is cut short; if
						// neither flag is set, this branch changes nothing.
						if (CalendarioController.isFechaMenorCicloSeleccionado(diaSeleLongClick)){
							if (modCicloSiguiente){
								Log.v("Enbtró a:","modCicloSiguiente");
								
								 // obtenemos el siguiente ciclo en caso de que sean el ciclo actual buscamos el posterior
								
								CalendarioBean cb = new CalendarioBean();
								// Chooses the cycle to cut: the one containing the selected day
								// when fechaCercanaAMesSiguiente holds, otherwise the one
								// containing cicloAnterior. If either call throws, the
								// cicloAnterior lookup runs again outside the try.
								try {									
									if (CalendarioController.fechaCercanaAMesSiguiente(diaSeleLongClick)){
								        cb = CalendarioController.ObtenerCicloPorRango(diaSeleLongClick);
									}
									else{
								        cb = CalendarioController.ObtenerCicloPorRango(cicloAnterior);
									}

								} catch (Exception e) {
							        cb = CalendarioController.ObtenerCicloPorRango(cicloAnterior);
								}					        
								
								// The old length must be read before the cycle is changed, because
								// the inserted cycle reuses it; 28 is used if the read throws.
								try {
									 duracionCiclo = cb.getDuracionCiclo();											 
									} catch (Exception e) {
										duracionCiclo = 28;
								}		
								 
								 // modificamos el siguiente ciclo, cambiando su fecha final y la duración
								
								Calendar cal = Calendar.getInstance();
								// The cut cycle now ends the day before the selected day, and its
								// ovulation moves to 13 days before that end. Example: a cycle
								// starting on the 1st with length 28, selected day the 25th. The
								// cycle then ends on the 24th and ovulation falls on the 11th.
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, -1);
								long fechaFinCi = cal.getTimeInMillis();
								cb.setFechaFinCiclo(fechaFinCi);
								Date fechaFin = cal.getTime();
								cb.setFechaFinCicloString(formatter.format(fechaFin));		

								cb.setCicloModificado(1L);
								
								cal = Calendar.getInstance();
								cal.setTimeInMillis(fechaFinCi);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb.setDiaOvulacion(cal.getTimeInMillis());

								// The controller recomputes the length from the start and the new
								// end. The sent flag goes back to 0, as on every edit in this
								// handler.
								Integer nuevaDuracion = CalendarioController.diferenciaDias(cb.getChosenDate(),fechaFinCi);
								cb.setDuracionCiclo(nuevaDuracion.longValue());
								cb.setEnviado(0L);
								cb.setCicloConfirmado(1L);
								// The delete below is keyed on the end date set just above, so it
								// runs after the shortened cycle has been stored.
								CalendarioController.ActualizarCiclo(cb);	
								
								// BORRAMOS TODOS LOS CICLOS POSTERIORES AL RANGO DEL CICLO ANTERIOR		
								CalendarioController.BorraCicloMayorFecha(cb.getFechaFinCiclo());
												
								// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
								cb = new CalendarioBean();
								// The new cycle starts on the selected day and reuses the old
								// length. Continuing the example: it ends 28 days after the 25th,
								// its period ends on the 29th (+4), and its ovulation falls 13
								// days before its end.
								cb.setChosenDate(CalendarioActivity.diaSeleLongClick);

								cal.setTimeInMillis(cb.getChosenDate());
								Date chosenDate = cal.getTime();
								cb.setFechaSeleccionada(formatter.format(chosenDate));
								
								// Calculamos la fecha final del ciclo agregado
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								// The long length is cast to int for Calendar.add, which carries
								// over into later months and years as needed.
								cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
								long FechaFinCiclo = cal.getTimeInMillis();
								cb.setFechaFinCiclo(FechaFinCiclo);
								Date FinCiclo = cal.getTime();
								cb.setFechaFinCicloString(formatter.format(FinCiclo));
								
								// Calculamos el último día de periodo
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, 4);
								cb.setTerPeriodo(cal.getTimeInMillis());

								// Calculamos la fecha de ovulación
								cal = Calendar.getInstance();
								cal.setTimeInMillis(FechaFinCiclo);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb.setDiaOvulacion(cal.getTimeInMillis());

								cb.setDuracionCiclo(duracionCiclo);
								cb.setCicloConfirmado(1L);

								CalendarioBean.tableHelper.insertEntity(cb);
								
								// Checks warnings against the newly inserted cycle, then the
								// notification is scheduled from its length and start.
								ChequearAlerta(cb.getChosenDate());
								
								// LLamar a sistema notificación

								notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(),cb.getChosenDate());
							}
							else if (modCicloActual){
								Log.v("Enbtró a:","modCicloActual");
								
								CalendarioBean cb = new CalendarioBean();
								// Cuts the cycle that contains the selected day itself.
								cb = CalendarioController.ObtenerCicloPorRango(diaSeleLongClick);
								duracionCiclo = cb.getDuracionCiclo();										
								
								 // COMO MODIFICAMOS CICLO, TODO LO SIGUIENTE SE BORRA
								CalendarioController.BorraCicloMayorFecha(cb.getFechaFinCiclo());
								 
								// modificamos el ciclo actual, cambiando su fecha final y la duración
								
								Calendar cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, -1);
								long fechaFinCi = cal.getTimeInMillis();
								cb.setFechaFinCiclo(fechaFinCi);
								Date fechaFin = cal.getTime();
								cb.setFechaFinCicloString(formatter.format(fechaFin));		
								cb.setCicloModificado(1L);
								cal = Calendar.getInstance();
								cal.setTimeInMillis(fechaFinCi);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb.setDiaOvulacion(cal.getTimeInMillis());

								Integer nuevaDuracion = CalendarioController.diferenciaDias(cb.getChosenDate(),fechaFinCi);
								cb.setDuracionCiclo(nuevaDuracion.longValue());
								cb.setEnviado(0L);
								CalendarioController.ActualizarCiclo(cb);									
																
								// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
								CalendarioBean cb1 = new CalendarioBean();
								cb1.setChosenDate(CalendarioActivity.diaSeleLongClick);

								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								Date chosenDate = cal.getTime();
								cb1.setFechaSeleccionada(formatter.format(chosenDate));
								
								// Calculamos la fecha final del ciclo agregado
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
								long FechaFinCiclo = cal.getTimeInMillis();
								cb1.setFechaFinCiclo(FechaFinCiclo);
								Date FinCiclo = cal.getTime();
								cb1.setFechaFinCicloString(formatter.format(FinCiclo));
								
								// Calculamos el último día de periodo
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, 4);
								cb1.setTerPeriodo(cal.getTimeInMillis());

								// Calculamos la fecha de ovulación
								cal = Calendar.getInstance();
								cal.setTimeInMillis(FechaFinCiclo);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb1.setDiaOvulacion(cal.getTimeInMillis());

								cb1.setDuracionCiclo(duracionCiclo);
								cb1.setCicloConfirmado(1L);

								CalendarioBean.tableHelper.insertEntity(cb1);
								
								ChequearAlerta(cb1.getChosenDate());

								// LLamar a sistema notificación

								notificationCalendar.nextCicleNotification(cb1.getDuracionCiclo(),cb1.getChosenDate());
							}							
						}
						else {
							Log.v("Enbtró a:","editando fecha de inicio");							
							// The selected day is not before the chosen cycle. From here this
							// branch either closes the screen directly or leaves that to a dialog,
							// so the shared saving at the end is skipped.
							ableToFinish = false;
							AlertDialog.Builder builder1 = new AlertDialog.Builder(FechaSlide.this);	
							CalendarioController.getPrevLastCicle();
							CalendarioController.getPrevLastCicle().getChosenDate();
							// No dialog is shown when fechaCercanaAMesSiguiente holds and the
							// start of the cycle returned by getPrevLastCicle is before the
							// selected day. The cycle cut here is the one after cicloAnterior,
							// found by ObtenerPosteriorCicloPorRango.
							if (CalendarioController.fechaCercanaAMesSiguiente(diaSeleLongClick) && CalendarioController.getPrevLastCicle().getChosenDate() < diaSeleLongClick){

									CalendarioBean cb = CalendarioController.ObtenerPosteriorCicloPorRango(cicloAnterior);
									 duracionCiclo = cb.getDuracionCiclo();													 
									
									// Same cut-and-insert sequence as above: old cycle ends the
									// day before, ovulation 13 days earlier, controller-computed
									// length, then delete later cycles and insert the new one.
									Calendar cal = Calendar.getInstance();
									cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
									cal.add(Calendar.DAY_OF_MONTH, -1);
									long fechaFinCi = cal.getTimeInMillis();
									cb.setFechaFinCiclo(fechaFinCi);
									Date fechaFin = cal.getTime();
									cb.setFechaFinCicloString(formatter.format(fechaFin));								
									cb.setCicloModificado(1L);							
									
									cal = Calendar.getInstance();
									cal.setTimeInMillis(fechaFinCi);
									cal.add(Calendar.DAY_OF_MONTH, -13);
									cb.setDiaOvulacion(cal.getTimeInMillis());

									Integer nuevaDuracion = CalendarioController.diferenciaDias(cb.getChosenDate(),fechaFinCi);
									cb.setDuracionCiclo(nuevaDuracion.longValue());
									cb.setEnviado(0L);
									CalendarioController.ActualizarCiclo(cb);	
									
									// BORRAMOS TODOS LOS CICLOS POSTERIORES AL RANGO DEL CICLO ANTERIOR		
									CalendarioController.BorraCicloMayorFecha(cb.getFechaFinCiclo());

									// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
									CalendarioBean cb1 = new CalendarioBean();
									cb1.setChosenDate(CalendarioActivity.diaSeleLongClick);

									cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
									Date chosenDate = cal.getTime();
									cb1.setFechaSeleccionada(formatter.format(chosenDate));
									
									// Calculamos la fecha final del ciclo agregado
									cal = Calendar.getInstance();
									cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
									cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
									long FechaFinCiclo = cal.getTimeInMillis();
									cb1.setFechaFinCiclo(FechaFinCiclo);
									Date FinCiclo = cal.getTime();
									cb1.setFechaFinCicloString(formatter.format(FinCiclo));
									
									// Calculamos el último día de periodo
									cal = Calendar.getInstance();
									cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
									cal.add(Calendar.DAY_OF_MONTH, 4);
									cb1.setTerPeriodo(cal.getTimeInMillis());

									// Calculamos la fecha de ovulación
									cal = Calendar.getInstance();
									cal.setTimeInMillis(FechaFinCiclo);
									cal.add(Calendar.DAY_OF_MONTH, -13);
									cb1.setDiaOvulacion(cal.getTimeInMillis());

									cb1.setDuracionCiclo(duracionCiclo);
									cb1.setCicloConfirmado(1L);

									CalendarioBean.tableHelper.insertEntity(cb1);
									
									ChequearAlerta(cb1.getChosenDate());
									notificationCalendar.nextCicleNotification(cb1.getDuracionCiclo(),cb1.getChosenDate());														
									// Closes the screen directly. Because ableToFinish is false,
									// the symptom, flow and mood steps of the handler do not run
									// on this path.
									finish();
								
							}
							else{
								
									// Otherwise the change waits for confirmation: the handler
									// returns with the dialog open, and all writes happen in its
									// buttons.
									builder1.setMessage("¿Estás segura que deseas cambiar la fecha de inicio de un periodo pasado? " +
									"Tendrás que volver a confirmar tus siguientes periodos.");
									builder1.setCancelable(true);
									
									builder1.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
								          // On confirmation, fechaCercanaAMesSiguiente decides
								          // whether the cycle after cicloAnterior or the one
								          // containing it is cut. The same cut, delete and insert
								          // sequence then runs, and the screen closes.
								          public void onClick(final DialogInterface dialog, final  int id) {

													CalendarioBean cb = new CalendarioBean();
													
													// modificamos el ciclo actual, cambiando su fecha final y la duración;
													if (CalendarioController.fechaCercanaAMesSiguiente(diaSeleLongClick)){
														 cb = CalendarioController.ObtenerPosteriorCicloPorRango(cicloAnterior);
													}else {
														 cb = CalendarioController.ObtenerCicloPorRango(cicloAnterior);
													}
													duracionCiclo = cb.getDuracionCiclo();													 
													
													Calendar cal = Calendar.getInstance();
													cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
													cal.add(Calendar.DAY_OF_MONTH, -1);
													long fechaFinCi = cal.getTimeInMillis();
													cb.setFechaFinCiclo(fechaFinCi);
													Date fechaFin = cal.getTime();
													cb.setFechaFinCicloString(formatter.format(fechaFin));
													cb.setCicloModificado(1L);			
													
													cal = Calendar.getInstance();
													cal.setTimeInMillis(fechaFinCi);
													cal.add(Calendar.DAY_OF_MONTH, -13);
													cb.setDiaOvulacion(cal.getTimeInMillis());

													Integer nuevaDuracion = CalendarioController.diferenciaDias(cb.getChosenDate(),fechaFinCi);
													cb.setDuracionCiclo(nuevaDuracion.longValue());
													cb.setEnviado(0L);
													CalendarioController.ActualizarCiclo(cb);	
													
													// BORRAMOS TODOS LOS CICLOS POSTERIORES AL RANGO DEL CICLO ANTERIOR		
													CalendarioController.BorraCicloMayorFecha(cb.getFechaFinCiclo());
													
													// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
													cb = new CalendarioBean();
													cb.setChosenDate(CalendarioActivity.diaSeleLongClick);

													cal.setTimeInMillis(cb.getChosenDate());
													Date chosenDate = cal.getTime();
													cb.setFechaSeleccionada(formatter.format(chosenDate));
													
													// Calculamos la fecha final del ciclo agregado
													cal = Calendar.getInstance();
													cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
													cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
													long FechaFinCiclo = cal.getTimeInMillis();
													cb.setFechaFinCiclo(FechaFinCiclo);
													Date FinCiclo = cal.getTime();
													cb.setFechaFinCicloString(formatter.format(FinCiclo));
													
													// Calculamos el último día de periodo
													cal = Calendar.getInstance();
													cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
													cal.add(Calendar.DAY_OF_MONTH, 4);
													cb.setTerPeriodo(cal.getTimeInMillis());

													// Calculamos la fecha de ovulación
													cal = Calendar.getInstance();
													cal.setTimeInMillis(FechaFinCiclo);
													cal.add(Calendar.DAY_OF_MONTH, -13);
													cb.setDiaOvulacion(cal.getTimeInMillis());

													cb.setDuracionCiclo(duracionCiclo);
													cb.setCicloConfirmado(1L);

													CalendarioBean.tableHelper.insertEntity(cb);
													
													ChequearAlerta(cb.getChosenDate());
													notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(),cb.getChosenDate());														
													finish();
									
								          }
								      });
									// Declining writes nothing and closes the screen.
									builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
								          public void onClick(DialogInterface dialog, int id) {
								               dialog.cancel();
								               finish();
								          }
								      });
									AlertDialog alert11 = builder1.create();
									alert11.show();
									}
							}					
								}
							} 
					else if (sTermina && !sComienza){// FIN PRIMERA OPCIÓN
					// End switch only: moves the period end of the cycle containing the selected
					// day to that day.
					Log.e("Enbtró a:","sTermina == true && sComienza == false");
						
					CalendarioBean cb = new CalendarioBean();
					// The cycle is read by range, so the selected day must fall inside a stored
					// cycle.
					cb = CalendarioController.ObtenerCicloPorRango(diaSeleLongClick);

					// FIJAMOS ÚLTIMO DÍA DE PERIODO
					
					cb.setTerPeriodo(diaSeleLongClick);

					// CONSERVAMOS SOLO LOS DÍAS HASTA EL ÚLTIMO DÍA DE PERIODO
					String diasIntensidad = cb.getDiaIntensidad();
					// Entries are comma-separated, each a day timestamp followed by one intensity
					// digit, as built by the flow step below. Only entries whose first 13
					// characters, read as a number, are not after the new period end are kept.
					// Example: entries for days d1, d2 and d3 with the end moved to d2 leave d1
					// and d2.
					if (diasIntensidad.length() > 0){
					String[] a_diasIntensidad = diasIntensidad.split(",");
					ArrayList<String> l_nuevo = new ArrayList<String>();
					String nuevosDiasIntensidad = "";
					for (int i = 0; i < a_diasIntensidad.length; i++){	
							if (Long.parseLong(a_diasIntensidad[i].substring(0,13)) <= cb.getTerPeriodo())
								l_nuevo.add(a_diasIntensidad[i]);										
					}
					for (int i = 0; i < l_nuevo.size(); i++){	
						nuevosDiasIntensidad+=l_nuevo.get(i)+",";										
					}
					// Removes the comma added after the last kept entry; if nothing was kept, the
					// list becomes empty.
					if (nuevosDiasIntensidad.length() > 0)
						nuevosDiasIntensidad = nuevosDiasIntensidad.substring(0,nuevosDiasIntensidad.length()-1);
					cb.setDiaIntensidad(nuevosDiasIntensidad);
					}
					cb.setEnviado(0L);
					// Saved through ActualizarTerminoPeriodo rather than ActualizarCiclo, with the
					// sent flag reset.
					CalendarioController.ActualizarTerminoPeriodo(cb);
					}
				else if (sTermina && sComienza){ // DÍA DE INICIO Y TÉRMINO
					// Start and end both on: a cycle starts on the selected day and its period
					// ends on that same day.
					Log.e("Enbtró a:","sTermina == true && sComienza == true");
					
					if (CalendarioController.ConCalendario() == 0){		
						Log.v("Enbtró a:","CalendarioController.ConCalendario() == 0");		
					        // First cycle ever: uses the same fixed offsets as the start-only
					        // case, then overwrites the period end with the selected day.
					        CalendarioBean cb = new CalendarioBean();
							cb.setChosenDate(IntensidadFlujoActivity.fechaLong);
							cb.setFechaSeleccionada(formatter.format(dia));

							Calendar cal = Calendar.getInstance();
							cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
							cal.add(Calendar.DAY_OF_MONTH, 27);
							cb.setFechaFinCiclo(cal.getTimeInMillis());
							Date fechaFin = cal.getTime();
							cb.setFechaFinCicloString(formatter.format(fechaFin));
							
							cal = Calendar.getInstance();
							cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
							cal.add(Calendar.DAY_OF_MONTH, 4);
							cb.setTerPeriodo(cal.getTimeInMillis());

							cal = Calendar.getInstance();
							cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
							cal.add(Calendar.DAY_OF_MONTH, 16);
							cb.setDiaOvulacion(cal.getTimeInMillis());
							

							cb.setAuxDiaIntimidad("");
							cb.setCicloConfirmado(1L);
							
					// FIJAMOS ÚLTIMO DÍA DE PERIODO
							
							cb.setTerPeriodo(diaSeleLongClick);

					// CONSERVAMOS SOLO LOS DÍAS HASTA EL ÚLTIMO DÍA DE PERIODO
							String diasIntensidad = cb.getDiaIntensidad();
							if (diasIntensidad.length() > 0){
							String[] a_diasIntensidad = diasIntensidad.split(",");
							ArrayList<String> l_nuevo = new ArrayList<String>();
							String nuevosDiasIntensidad = "";
							for (int i = 0; i < a_diasIntensidad.length; i++){	
									if (Long.parseLong(a_diasIntensidad[i].substring(0,13)) <= cb.getTerPeriodo())
											l_nuevo.add(a_diasIntensidad[i]);										
								}
							for (int i = 0; i < l_nuevo.size(); i++){	
								nuevosDiasIntensidad+=l_nuevo.get(0)+",";										
							}
							if (nuevosDiasIntensidad.length() > 0)
								nuevosDiasIntensidad = nuevosDiasIntensidad.substring(0,nuevosDiasIntensidad.length()-1);
							cb.setDiaIntensidad(nuevosDiasIntensidad);
							}				                    					
					
	
								// Inserted only after the period end and intensity list have their
								// final values.
								CalendarioBean.tableHelper.insertEntity(cb);
								
								ChequearAlerta(cb.getChosenDate());
																
								notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(),cb.getChosenDate());	
					} // TERMINA PRIMERA OPCIÓN - CUANDO NO HAY NINGÚN OTRO CICLO ANTERIOR
					else{
						Log.v("Enbtró a:","CalendarioController.ConCalendario() != 0");
						if (CalendarioController.isFechaMenorCicloSeleccionado(diaSeleLongClick)){
							if (modCicloSiguiente){
								Log.v("Enbtró a:","modCicloSiguiente");

								// In this case the cycle to cut always comes from cicloAnterior,
								// with no fallback lookup and no default length.
								CalendarioBean cb = CalendarioController.ObtenerCicloPorRango(cicloAnterior);
								 
								 duracionCiclo = cb.getDuracionCiclo();											 
								 
								 // modificamos el siguiente ciclo, cambiando su fecha final y la duración
								
								Calendar cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, -1);
								long fechaFinCi = cal.getTimeInMillis();
								cb.setFechaFinCiclo(fechaFinCi);
								Date fechaFin = cal.getTime();
								cb.setFechaFinCicloString(formatter.format(fechaFin));		

								cb.setCicloModificado(1L);
								
								cal = Calendar.getInstance();
								cal.setTimeInMillis(fechaFinCi);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb.setDiaOvulacion(cal.getTimeInMillis());

								Integer nuevaDuracion = CalendarioController.diferenciaDias(cb.getChosenDate(),fechaFinCi);
								cb.setDuracionCiclo(nuevaDuracion.longValue());
								cb.setEnviado(0L);
								
								CalendarioController.ActualizarCiclo(cb);	
								
								// BORRAMOS TODOS LOS CICLOS POSTERIORES AL RANGO DEL CICLO ANTERIOR		
								CalendarioController.BorraCicloMayorFecha(cb.getFechaFinCiclo());
								
								// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
								CalendarioBean cb1 = new CalendarioBean();
								cb1.setChosenDate(CalendarioActivity.diaSeleLongClick);

								cal.setTimeInMillis(cb1.getChosenDate());
								Date chosenDate = cal.getTime();
								cb1.setFechaSeleccionada(formatter.format(chosenDate));
								
								// Calculamos la fecha final del ciclo agregado
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
								long FechaFinCiclo = cal.getTimeInMillis();
								cb1.setFechaFinCiclo(FechaFinCiclo);
								Date FinCiclo = cal.getTime();
								cb1.setFechaFinCicloString(formatter.format(FinCiclo));
								
								// Calculamos el último día de periodo
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, 4);
								cb1.setTerPeriodo(cal.getTimeInMillis());

								// Calculamos la fecha de ovulación
								cal = Calendar.getInstance();
								cal.setTimeInMillis(FechaFinCiclo);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb1.setDiaOvulacion(cal.getTimeInMillis());

								cb1.setDuracionCiclo(duracionCiclo);
								cb1.setCicloConfirmado(1L);
								
					// FIJAMOS ÚLTIMO DÍA DE PERIODO
								
								cb1.setTerPeriodo(diaSeleLongClick);

					// CONSERVAMOS SOLO LOS DÍAS HASTA EL ÚLTIMO DÍA DE PERIODO
							    String diasIntensidad = cb1.getDiaIntensidad();
								if (diasIntensidad.length() > 0){
								String[] a_diasIntensidad = diasIntensidad.split(",");
								ArrayList<String> l_nuevo = new ArrayList<String>();
								String nuevosDiasIntensidad = "";
								for (int i = 0; i < a_diasIntensidad.length; i++){	
										if (Long.parseLong(a_diasIntensidad[i].substring(0,13)) <= cb1.getTerPeriodo())
												l_nuevo.add(a_diasIntensidad[i]);										
									}
								for (int i = 0; i < l_nuevo.size(); i++){	
									nuevosDiasIntensidad+=l_nuevo.get(0)+",";										
								}
								if (nuevosDiasIntensidad.length() > 0)
									nuevosDiasIntensidad = nuevosDiasIntensidad.substring(0,nuevosDiasIntensidad.length()-1);
								cb1.setDiaIntensidad(nuevosDiasIntensidad);
								}	

								CalendarioBean.tableHelper.insertEntity(cb1);
								
								ChequearAlerta(cb1.getChosenDate());
								
								// LLamar a sistema notificación

								notificationCalendar.nextCicleNotification(cb1.getDuracionCiclo(),cb1.getChosenDate());
							}
							else if (modCicloActual){ // en el caso de que este modificando el ciclo actual
								Log.v("Enbtró a:","modCicloActual");
					
								CalendarioBean cb1 = new CalendarioBean();
								// Reads the cycle containing the selected day and keeps its length
								// for the new cycle. As in the start-only version of this case, it
								// deletes by the end date the cycle had before it is shortened.
								cb1 = CalendarioController.ObtenerCicloPorRango(diaSeleLongClick);
								duracionCiclo = cb1.getDuracionCiclo();								
								
							 // COMO MODIFICAMOS CICLO, TODO LO SIGUIENTE SE BORRA
							
								CalendarioController.BorraCicloMayorFecha(cb1.getFechaFinCiclo());
								 
								 // modificamos el ciclo actual, cambiando su fecha final y la duración
								
								Calendar cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, -1);
								long fechaFinCi = cal.getTimeInMillis();
								cb1.setFechaFinCiclo(fechaFinCi);
								Date fechaFin = cal.getTime();
								cb1.setFechaFinCicloString(formatter.format(fechaFin));		
								
								cb1.setCicloModificado(1L);
								
								cal = Calendar.getInstance();
								cal.setTimeInMillis(fechaFinCi);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb1.setDiaOvulacion(cal.getTimeInMillis());

								Integer nuevaDuracion = CalendarioController.diferenciaDias(cb1.getChosenDate(),fechaFinCi);
								cb1.setDuracionCiclo(nuevaDuracion.longValue());

								cb1.setEnviado(0L);
								
								CalendarioController.ActualizarCiclo(cb1);									
								

								// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
							
								CalendarioBean cb = new CalendarioBean();
								cb.setChosenDate(CalendarioActivity.diaSeleLongClick);

								cal.setTimeInMillis(cb.getChosenDate());
								Date chosenDate = cal.getTime();
								cb.setFechaSeleccionada(formatter.format(chosenDate));
								
								// Calculamos la fecha final del ciclo agregado
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
								long FechaFinCiclo = cal.getTimeInMillis();
								cb.setFechaFinCiclo(FechaFinCiclo);
								Date FinCiclo = cal.getTime();
								cb.setFechaFinCicloString(formatter.format(FinCiclo));
								
								// Calculamos el último día de periodo
								cal = Calendar.getInstance();
								cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
								cal.add(Calendar.DAY_OF_MONTH, 4);
								cb.setTerPeriodo(cal.getTimeInMillis());

								// Calculamos la fecha de ovulación
								cal = Calendar.getInstance();
								cal.setTimeInMillis(FechaFinCiclo);
								cal.add(Calendar.DAY_OF_MONTH, -13);
								cb.setDiaOvulacion(cal.getTimeInMillis());

								cb.setDuracionCiclo(duracionCiclo);
								cb.setCicloConfirmado(1L);
								
					// FIJAMOS ÚLTIMO DÍA DE PERIODO
								cb.setTerPeriodo(diaSeleLongClick);

					// CONSERVAMOS SOLO LOS DÍAS HASTA EL ÚLTIMO DÍA DE PERIODO
								String diasIntensidad = cb.getDiaIntensidad();
								if (diasIntensidad.length() > 0){
								String[] a_diasIntensidad = diasIntensidad.split(",");
								ArrayList<String> l_nuevo = new ArrayList<String>();
								String nuevosDiasIntensidad = "";
								for (int i = 0; i < a_diasIntensidad.length; i++){	
										if (Long.parseLong(a_diasIntensidad[i].substring(0,13)) <= cb.getTerPeriodo())
												l_nuevo.add(a_diasIntensidad[i]);										
									}
								for (int i = 0; i < l_nuevo.size(); i++){	
									nuevosDiasIntensidad+=l_nuevo.get(0)+",";										
								}
								if (nuevosDiasIntensidad.length() > 0)
									nuevosDiasIntensidad = nuevosDiasIntensidad.substring(0,nuevosDiasIntensidad.length()-2);
								cb.setDiaIntensidad(nuevosDiasIntensidad);
								}	
							

								CalendarioBean.tableHelper.insertEntity(cb);
								
								ChequearAlerta(cb.getChosenDate());
								
								// LLamar a sistema notificación

								notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(),cb.getChosenDate());
							}
						}
						else { // editando fecha de inicio
							Log.v("Enbtró a:","editando fecha de inicio");
							// This branch always asks for confirmation first; it has no direct
							// path like the start-only branch.
							ableToFinish = false;
						AlertDialog.Builder builder1 = new AlertDialog.Builder(FechaSlide.this);
						builder1.setMessage("¿Estás segura que deseas cambiar la fecha de inicio de un periodo pasado? " +
								"Tendrás que volver a confirmar tus siguientes periodos.");
						builder1.setCancelable(true);
						
						builder1.setPositiveButton("Sí", new DialogInterface.OnClickListener() {
							          public void onClick(final DialogInterface dialog, final  int id) {
												// The cycle is chosen by fechaCercanaAMesSiguiente
												// as in the start-only dialog, cut to end the day
												// before the selected day, and followed by the new
												// cycle.
												CalendarioBean cb;
												// modificamos el siguiente ciclo, cambiando su fecha final y la duración;
												if (CalendarioController.fechaCercanaAMesSiguiente(diaSeleLongClick)){
													 cb = CalendarioController.ObtenerPosteriorCicloPorRango(cicloAnterior);
												}else {
													 cb = CalendarioController.ObtenerCicloPorRango(cicloAnterior);
												}
												
												duracionCiclo = cb.getDuracionCiclo();													 
												
												Calendar cal = Calendar.getInstance();
												cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
												cal.add(Calendar.DAY_OF_MONTH, -1);
												long fechaFinCi = cal.getTimeInMillis();
												cb.setFechaFinCiclo(fechaFinCi);
												Date fechaFin = cal.getTime();
												cb.setFechaFinCicloString(formatter.format(fechaFin));								
												cb.setCicloModificado(1L);							
												
												cal = Calendar.getInstance();
												cal.setTimeInMillis(fechaFinCi);
												cal.add(Calendar.DAY_OF_MONTH, -13);
												cb.setDiaOvulacion(cal.getTimeInMillis());

												Integer nuevaDuracion = CalendarioController.diferenciaDias(cb.getChosenDate(),fechaFinCi);
												cb.setDuracionCiclo(nuevaDuracion.longValue());
												cb.setEnviado(0L);
												CalendarioController.ActualizarCiclo(cb);	
												
												// BORRAMOS TODOS LOS CICLOS POSTERIORES AL RANGO DEL CICLO ANTERIOR		
												CalendarioController.BorraCicloMayorFecha(cb.getFechaFinCiclo());

												// AGREGAMOS EL CICLO NUEVO QUE EPIEZA EN LA FECHA SELECCIONADA
												cb = new CalendarioBean();
												cb.setChosenDate(CalendarioActivity.diaSeleLongClick);

												cal.setTimeInMillis(cb.getChosenDate());
												Date chosenDate = cal.getTime();
												cb.setFechaSeleccionada(formatter.format(chosenDate));
												
												// Calculamos la fecha final del ciclo agregado
												cal = Calendar.getInstance();
												cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
												cal.add(Calendar.DAY_OF_MONTH, (int)duracionCiclo);
												long FechaFinCiclo = cal.getTimeInMillis();
												cb.setFechaFinCiclo(FechaFinCiclo);
												Date FinCiclo = cal.getTime();
												cb.setFechaFinCicloString(formatter.format(FinCiclo));
												
												// Calculamos el último día de periodo
												cal = Calendar.getInstance();
												cal.setTimeInMillis(CalendarioActivity.diaSeleLongClick);
												cal.add(Calendar.DAY_OF_MONTH, 4);
												cb.setTerPeriodo(cal.getTimeInMillis());

												// Calculamos la fecha de ovulación
												cal = Calendar.getInstance();
												cal.setTimeInMillis(FechaFinCiclo);
												cal.add(Calendar.DAY_OF_MONTH, -13);
												cb.setDiaOvulacion(cal.getTimeInMillis());

												cb.setDuracionCiclo(duracionCiclo);
												cb.setCicloConfirmado(1L);
												// The new cycle's period is made to end on its own
												// start day, matching the start-and-end meaning of
												// this branch.
												cb.setTerPeriodo(diaSeleLongClick);

												CalendarioBean.tableHelper.insertEntity(cb);
												ChequearAlerta(cb.getChosenDate());
												notificationCalendar.nextCicleNotification(cb.getDuracionCiclo(),cb.getChosenDate());														
												finish();
								
								          }
								      });
						builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
							          public void onClick(DialogInterface dialog, int id) {
							               dialog.cancel();
							               finish();
							          }
							      });
						AlertDialog alert11 = builder1.create();
						alert11.show();
						}
						}
				}	else if (sIntimidad){
					// Intimacy switch on with neither start nor end set: adds the selected day to
					// the comma-separated intimacy list of the cycle containing it.
					CalendarioBean cb = new CalendarioBean();
					cb = CalendarioController.ObtenerCicloPorRango(diaSeleLongClick);
					String diaInti = cb.getAuxDiaIntimidad();
					String diaSelec = String.valueOf(diaSeleLongClick);
					// The split happens before the empty check. An empty list is handled by the
					// else below, which stores the day alone.
					String[] diasIntim = diaInti.split(",");
					if (!diaInti.equals("")){
						// The day is appended once, and only if no stored entry matches it; the
						// cycle is then sent again, as on every other change.
						if (!Arrays.asList(diasIntim).contains(diaSelec)){
							cb.setEnviado(0L);
							// A list ending in a comma gets the day appended directly; otherwise a
							// comma is added first. Example: both "A" and "A," become "A,B" when
							// day B is added.
							if (diaInti.substring(diaInti.length()-1).equals(",")){
								cb.setAuxDiaIntimidad(cb.getAuxDiaIntimidad()+diaSeleLongClick);
								CalendarioController.actualizarDiaIntimidad(cb);
							}
							else{									
								cb.setAuxDiaIntimidad(cb.getAuxDiaIntimidad()+","+diaSeleLongClick);
								CalendarioController.actualizarDiaIntimidad(cb);
							}
						}
					}
					else{
						cb.setAuxDiaIntimidad(diaSelec+"");
						cb.setEnviado(0L);
						CalendarioController.actualizarDiaIntimidad(cb);
					}
				}
				else if (!sIntimidad){
					// Intimacy switch off and no start or end change: only logs. The symptom, flow
					// and mood saving below still runs.
					Log.e("Valor Intimidad",":"+sIntimidad);
				}
				
				// Reached unless a dialog was shown or the direct closing path ran. Saves the
				// day's symptoms, flow and mood from the tab pages' shared state, then closes.
				if(ableToFinish){
					// SINTOMAS

					if (SintomasController.conSintomas() > 0){
						if (SintomasController.diaSintoma(diaSeleLongClick)){
							SintomasController.actualizarSintoma(SintomasWorkingSet.Sintoma);
							}							
						else{
							SintomasBean.tableHelper.insertEntity(SintomasWorkingSet.Sintoma);
						}
						}
						else{
							SintomasBean.tableHelper.insertEntity(SintomasWorkingSet.Sintoma);
						}

					// INTENSIDAD DE FLUJO
					int intensidadFlujo = Fragment_Datos.rgChecked;
						CalendarioBean cb = new CalendarioBean();
						cb = CalendarioController.ObtenerCicloPorRango(diaSeleLongClick);
						Log.e("intensidadFlujo",intensidadFlujo+"");
						if (intensidadFlujo > 0)
						if ((cb.getChosenDate() <= diaSeleLongClick)&&(diaSeleLongClick <= cb.getTerPeriodo())){

					    		String dia = Long.toString(diaSeleLongClick);
					    		String intensidad = String.valueOf(intensidadFlujo);
					    		// Entry format: the day's timestamp in decimal followed directly
					    		// by the intensity digits; timestamp T with intensity 2 gives T2.
					    		String diaFlujo = dia + intensidad;
					    		String diaFlujoCiclo = cb.getDiaIntensidad();
					    		if (!diaFlujoCiclo.equals("")){
									String[] listDiaFlujo = diaFlujoCiclo.split(",");
									int cont = 0;
									boolean intensidadIsChange = false;
									// Looks for an entry whose first 13 characters equal this
									// day's timestamp. Its last character is taken as the old
									// intensity and replaced by the new one.
									for(String string : listDiaFlujo){
										String diaIntensidad = string.substring(0, 13);
					                
									int lenght = string.length();
										String inten = string.substring(lenght - 1);
										if (diaIntensidad.equals(dia)){
					    	                
											String diaNuevo = dia+intensidad;
											// replaceAll reads its first argument as a regex; a
											// run of digits has no special characters, so it
											// matches literally.
											listDiaFlujo[cont] = listDiaFlujo[cont].replaceAll(dia+inten, diaNuevo);
											// crearDiaIntensidad rejoins the list with a trailing
											// comma. String.split drops trailing empty strings, so
											// later reads see no empty entry.
											String nuevoDiaIntensidad = crearDiaIntensidad(listDiaFlujo);
					    	                
											cb.setDiaIntensidad(nuevoDiaIntensidad);
											cb.setEnviado(0L);
					    	   				
											CalendarioController.actualizarDiaIntimidad(cb);
					    	                cb.getChosenDate();
					    	                
											intensidadIsChange = true;
											// Only the first matching entry is changed.
											break;
										}                        
									cont++;
									}
									// No entry for this day: the new one goes after the rejoined
									// list, whose trailing comma acts as the separator. Example:
									// list A3 plus new entry B2 gives A3,B2.
									if(!intensidadIsChange){
										String nuevoDiaIntensidad = crearDiaIntensidad(listDiaFlujo);																		
										nuevoDiaIntensidad = nuevoDiaIntensidad+diaFlujo;
										cb.setDiaIntensidad(nuevoDiaIntensidad);
										cb.setEnviado(0L);
										CalendarioController.actualizarDiaIntimidad(cb);
                                        cb.getChosenDate();
									}
								}
					    		else{
											// Empty list: the new entry becomes the whole list.
											cb.setDiaIntensidad(diaFlujo);
											cb.setEnviado(0L);
											CalendarioController.actualizarDiaIntimidad(cb);
											cb.getChosenDate();
											}     	    			
					    	}
						
					
					// ESTADOS DE ANIMO
					
					if (EstadosController.conEstados() > 0){
					if (EstadosController.diaEstado(diaSeleLongClick)){
						EstadosController.actualizarEstado(EstadosWorkingSet.Estado);
						}							
					else{
						EstadosAnimoBean.tableHelper.insertEntity(EstadosWorkingSet.Estado);
					}
					}
					else{
						EstadosAnimoBean.tableHelper.insertEntity(EstadosWorkingSet.Estado);
					}					
					
					finish();				
				}	
			}
		});
	}
	
	/**
	 * Opens warning screens after a cycle is inserted, based on the cycles that getBeforeMonths
	 * returns for the given start day. With a null list or fewer than three cycles, no check runs,
	 * including the cycle-length check at the end. AlertaDuracion opens when Rango finds the
	 * periods all too long or all too short. AlertaFlujo opens when the intensity entries match
	 * the summed period days and mostrarAlertaFlujo agrees. AlertaCiclo opens for a length outside
	 * 26 to 31.
	 */
	public void ChequearAlerta(long choosenDay){

	Date currentDate = new Date();
	CalendarioBean cb = new CalendarioBean();
	// The cycle containing the start day, read back from storage; its length drives the last
	// check.
	cb = CalendarioController.ObtenerCicloPorRango(choosenDay);
	
	ArrayList<CalendarioBean> beforeCalendarios = CalendarioController.getBeforeMonths(choosenDay);
	if (!(beforeCalendarios == null || beforeCalendarios.size() < 3)){

					int total = 0;
					CalendarioBean auxCalendarioBean;
					ArrayList<Integer> diasPeriodos = new ArrayList<Integer>();
					String diasIntensidad = "";
					for (int i = 0; i < beforeCalendarios.size(); i++) {
						auxCalendarioBean = beforeCalendarios.get(i);
						long iniPeriodo = auxCalendarioBean.getChosenDate();
						long terPeriodo = auxCalendarioBean.getTerPeriodo();
						// Each earlier cycle's period length comes from diasPeriodo, applied to
						// its start and period end; lengths are kept both as a running total and
						// as a list for Rango.
						int cantidadDiasPeriodo = CalendarioController.diasPeriodo(iniPeriodo, terPeriodo);
						total += cantidadDiasPeriodo;
						diasPeriodos.add(cantidadDiasPeriodo);
						String diaIntensidadPeriodo = auxCalendarioBean.getDiaIntensidad();
						if (!diasIntensidad.equals("")){
							if (diaIntensidadPeriodo.substring(diaIntensidadPeriodo.length()).equals(","))
								diasIntensidad += diaIntensidadPeriodo;
							else
								diasIntensidad += diaIntensidadPeriodo+",";								
						}
						else
							diasIntensidad += diaIntensidadPeriodo+",";					

					}
						// Collapses doubled commas left by empty or comma-ended pieces, then
						// removes the final character, the closing comma.
						diasIntensidad = diasIntensidad.replace(",,", ",");
						diasIntensidad = diasIntensidad.substring(0, diasIntensidad.length()-1);
						boolean mostrarAlerta = false;
						if (!diasIntensidad.equals("")){
							// The flow check runs only when the number of intensity entries equals
							// the summed period days.
							if (cantidadDiasIntensidad(diasIntensidad, total)){
								mostrarAlerta = CalendarioController.mostrarAlertaFlujo(diasIntensidad, diasPeriodos);
							}
						}							
						
						// AlertaDuracion and AlertaFlujo are checked separately, so both can start
						// on the same call.
						if (Rango(diasPeriodos)){
							Intent i = new Intent(getApplicationContext(), AlertaDuracion.class);
							startActivity(i);
						}
						
						if (mostrarAlerta){
							Intent i = new Intent(getApplicationContext(), AlertaFlujo.class);
							startActivity(i);
						}

		Log.w("AlertaCiclo? cb.getDuracionCiclo()",cb.getDuracionCiclo()+"");
		long duracionCiclo = cb.getDuracionCiclo();
		// Lengths 26 to 31 inclusive pass. For example, 28 opens nothing, while 25 or 32 starts
		// AlertaCiclo.
		if (32 > duracionCiclo && duracionCiclo > 25){

		}
		else {
			Intent i = new Intent(getApplicationContext(), AlertaCiclo.class);
			startActivity(i);
		}
    	}
	}

	/**
	 * True when every period is longer than 7 days, or every period is shorter than 3 days; any
	 * mix gives false. Example: 8, 9, 10 gives true, while 8, 5, 9 gives false. An empty list
	 * would give true, but the only caller passes three or more entries.
	 */
	private boolean Rango(ArrayList<Integer> diasPeriodos) {
		int contMucho = 0;
		int contMin = 0;
		for (int i = 0; i < diasPeriodos.size(); i++) {
			if (diasPeriodos.get(i) > 7)
				contMucho++;
			else if (diasPeriodos.get(i) < 3)
				contMin++;
		}
		return (contMucho == diasPeriodos.size()) || (contMin == diasPeriodos.size());
	}

	/**
	 * Compares the count of comma-separated entries with the expected day count; three entries
	 * against a total of 3 gives true.
	 */
	private boolean cantidadDiasIntensidad(String diasIntensidad, int total) {
		String[] items = diasIntensidad.split(",");
		return items.length == total ? true: false;
	}
	
	/**
	 * Stores the cycle in calB for the background task and starts the task, which closes the
	 * screen when it finishes.
	 */
	public void sendCalendar(CalendarioBean calendario) {
		calB = calendario;
		TaskCalendarRegister tcr = new TaskCalendarRegister();
		tcr.execute();
	}
	
	/**
	 * Called from the task's onPostExecute after the toast is shown.
	 */
	public void goNext() {
		finish();
	}

	
	/**
	 * %tF gives zero-padded year, month and day joined by dashes.
	 */
	private String dateFormat(long timeInMilis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeInMilis);
		String res = String.format("%tF", calendar);
		return res;
	}
	/**
	 * Adds a comma after every item, including the last; {A, B} gives "A,B,".
	 */
	private String crearDiaIntensidad(String[] dias) {
		String diaIntensidad = "";
		for(int i=0; i<dias.length; i++){
			diaIntensidad = diaIntensidad + dias[i]+",";				
		}
		return diaIntensidad;
	}
	
	/**
	 * Pages follow the tab order set in onCreate: Fragment_Datos at position 0 and
	 * Fragment_Sintomas at position 1. Any other position returns null, and getCount keeps the
	 * pager from asking for one.
	 */
	public class PagerAdapter extends FragmentPagerAdapter {

		public PagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch(position)
			{
				case 0:  fragment = new Fragment_Datos();
				         break;
				case 1:  fragment = new Fragment_Sintomas();
			             break;
			}
			return fragment;		
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

	/**
	 * Bound to the switches in the page layouts; each switch sets its flag from its checked state.
	 * Unchecking the start or the end switch also makes a view held by Fragment_Datos visible.
	 */
	public void onSwitchCliked(View v){	
		boolean checked = ((Switch) v).isChecked();
		switch (v.getId())
		{
		case R.id.switch1:
			if (checked) sComienza = true;
			else{Fragment_Datos.s2.setVisibility(View.VISIBLE); sComienza = false;}
			break;

		case R.id.switch2:
			if (checked) sTermina = true;
			else{Fragment_Datos.s1.setVisibility(View.VISIBLE); sTermina = false;}
			break;
			
		case R.id.switch3:
			if (checked) sIntimidad = true;
			else sIntimidad = false;
			break;
		}
	}
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
	    // Tab to page; onPageSelected does the reverse, so a tap or a swipe keeps both in step.
	    mViewPager.setCurrentItem(tab.getPosition());
	}
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}
	@Override
	public void onPageSelected(int arg0) {
		// Page to tab, for swipes.
		getSupportActionBar().setSelectedNavigationItem(arg0);		
	}
	
	/**
	 * Sends calB to the server under a progress dialog, then shows the result and closes.
	 * doInBackground only builds the JSON, posts it and sets mensajeRegister; onPostExecute reads
	 * that field on the UI thread.
	 */
	class TaskCalendarRegister extends AsyncTask<Void, Integer, Void> {

	    ProgressDialog proDialog;
	    
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();

	        proDialog = new ProgressDialog(FechaSlide.this);
	        proDialog.setMessage("Enviando...");
	        proDialog.setIndeterminate(false);
	        // Backing out dismisses the dialog but does not stop the task, which still shows its
	        // toast and closes the screen.
	        proDialog.setCancelable(true);
	        proDialog.show();
	    }

		@Override
	    protected Void doInBackground(Void... params) {
	        Log.v("TaskCalendarRegister", "Starting...");
		    try {
		    	
		    	// The user id for the request comes from the stored parameters.
		    	pb = ParamsController.getParamsBean();
				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(calB.getChosenDate());
	    	      
				// The pattern 00 pads both fields to two digits, so idCiclo is the year followed
				// by two two-digit fields; each day's id below is built the same way.
				DecimalFormat mFormat= new DecimalFormat("00");
				int year = calendar.get(Calendar.YEAR);
				String month = mFormat.format(Double.valueOf(calendar.get(Calendar.MONTH)));
				String day = mFormat.format(Double.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
				String id_date = year+month+day;			
	            
		    	JSONObject jsonParams = new JSONObject() ;
		    	// The option value 2 is fixed; the cycle's four dates go as raw millisecond
		    	// values.
		    	jsonParams.put("opcion", 2);
		    	jsonParams.put("idUsuario", pb.getUserid());
		    	jsonParams.put("idCiclo", id_date);
		    	jsonParams.put("fechaInicioCiclo", calB.getChosenDate());
		    	jsonParams.put("fechaFinPeriodo", calB.getTerPeriodo());
		    	jsonParams.put("fechaFinCiclo", calB.getFechaFinCiclo());
		    	jsonParams.put("fechaOvulacion", calB.getDiaOvulacion());
		    	

				// One day object per intensity entry; days without an intensity entry are not
				// sent.
				JSONArray jsonArrDays  = new JSONArray();

					ArrayList<SintomasBean> sbs = SintomasController.getListSintomasBean();
					
					String iFlujo = calB.getDiaIntensidad();
					String[] aFlujo = iFlujo.split(",");
					
					Log.e("iFlujo", iFlujo+"");
					// An empty intensity string sends an empty day array.
					if (iFlujo.length()>0)
					for(int i2 = 0; i2 < aFlujo.length; i2++){
						String flujo = aFlujo[i2];

						// Everything except the last character is the timestamp, and the last
						// character is the intensity, matching the entry format built by the save
						// handler.
						long fecha = Long.parseLong(flujo.substring(0,flujo.length()-1));
						
						String intensidad = flujo.substring(flujo.length()-1);

						calendar.setTimeInMillis(fecha);

						int ayear = calendar.get(Calendar.YEAR);
						String amonth = mFormat.format(Double.valueOf(calendar.get(Calendar.MONTH)));
						String aday = mFormat.format(Double.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
						String aid_date = ayear+amonth+aday;
						
					JSONObject jsonDays = new JSONObject() ;
					jsonDays.put("idDia", aid_date);
					jsonDays.put("fecha", dateFormat(fecha));
					// The intimacy field is always sent as "0".
					jsonDays.put("intimidad", "0");
					jsonDays.put("intensidad", intensidad);

					// SINTOMAS
					
					if (SintomasController.diaSintoma(fecha)){

						SintomasBean sb = SintomasController.getSintomasBean(fecha);
						JSONArray jsonArrSymptom  = new JSONArray();
		                JSONObject jsonSymptom = new JSONObject() ;
		                
		                jsonSymptom.put("idSintoma", aid_date);
		                
		                jsonSymptom.put("acne", sb.getEstallidos());
		                jsonSymptom.put("dolorEspalda", sb.getDolorEspalda());
		                jsonSymptom.put("hinchazon", sb.getHinchazon());
		                jsonSymptom.put("dolorCuerpo", sb.getDolorCuerpo());
		                jsonSymptom.put("calambre", sb.getCalambres());
		                jsonSymptom.put("mancha", sb.getManchas());
		                jsonSymptom.put("dolorCabeza", sb.getDolorCabeza());
		                
		                jsonArrSymptom.put(jsonSymptom);
		                jsonDays.put("sintomas", jsonArrSymptom);
		                jsonArrDays.put(jsonDays);
		                sbs.remove(sb);
					}
					else{
		                JSONArray jsonArrSymptom  = new JSONArray();
		                jsonDays.put("sintomas", jsonArrSymptom);
		                jsonArrDays.put(jsonDays);
					}
					}

				jsonParams.put("dias", jsonArrDays);
				Log.v("Enviado - jsonParams", jsonParams+"");
                // A blocking POST, done here because doInBackground runs off the UI thread.
                String responseRegister = new JSONParser().makeHttpRequest(
                        CalendarioConstants.SERVER_CALENDAR_REGISTER_URL,
                        "POST", jsonParams,false).trim();
                
                JSONObject jsonResponseR = new JSONObject(responseRegister);
                Log.v("jsonResponse", jsonResponseR.toString());

                // The reply must hold a status object with string error and mensaje fields. Only
                // an error value of "false" replaces the toast text; any parse or network failure
                // is caught and logged, and the earlier text stays.
                JSONObject status = jsonResponseR.getJSONObject("status");
                Log.v("jsonResponse - status", status.toString());
                String error = (String) status.get("error");
                String mensaje = (String) status.get("mensaje");

                if (error.equals("false")) mensajeRegister = mensaje;	                

	        } catch (JSONException e) {
	            e.printStackTrace();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    	return null;
	    }
	    
	    @Override
	    @SuppressLint("ShowToast")
	    protected void onPostExecute(Void result) {
	        super.onPostExecute(result);
	        // Dismisses the dialog, shows mensajeRegister, then closes through goNext.
	        proDialog.dismiss();
	    	Toast.makeText(getApplicationContext(),mensajeRegister, Toast.LENGTH_SHORT).show();
	        goNext();     
	    }
	}
}

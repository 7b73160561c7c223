/*
 * Builds a summary screen for today's cycle. CalendarioController.ObtenerCicloPorRango supplies a
 * CalendarioBean, InfoController checks today against that bean's period and ovulation dates, and
 * the results choose the texts of three TextViews. If no cycle is found, all three views are
 * hidden. A button leaves for CalendarioActivity.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.controller.InfoController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.util.TypefaceUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Days;

@SuppressLint("SimpleDateFormat") 
public class InfoActivity extends Activity {
	TextView info1_tv, info2_tv, info3_tv, info4_tv, info5_tv;
	LinearLayout layoutPrPeriodo;
	/**
	 * The pattern gives the day and the full month name in the default locale, for example "5 de"
	 * followed by the month. Its trailing space separates the date from the word appended after
	 * it.
	 */
	final SimpleDateFormat formatter = new SimpleDateFormat("d 'de' MMMM ");
	
	private TypefaceUtil typeface = new TypefaceUtil();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.info_layout);

		ImageButton irCalendario = (ImageButton) findViewById(R.id.irCalendario);
		info1_tv = (TextView) findViewById(R.id.info1_tv);
		info2_tv = (TextView) findViewById(R.id.info2_tv);
		info3_tv = (TextView) findViewById(R.id.info3_tv);

		layoutPrPeriodo = (LinearLayout) findViewById(R.id.layout_prx_periodo);
		TipoLetra();

		Date date = new Date();
		
		long currentDate = date.getTime();

		CalendarioBean cb = new CalendarioBean();
		
		
		// Today's local midnight, in milliseconds, is the lookup key, so any time of day finds the
		// same cycle.
		cb = CalendarioController.ObtenerCicloPorRango(new DateTime(currentDate).withTimeAtStartOfDay().getMillis()); 	
		
		
		if(cb != null){
			// período actual
		long iniPeriodo = cb.getChosenDate();
		long finPeriodo = cb.getTerPeriodo();
		long finCiclo = cb.getFechaFinCiclo();

		
		// A result of 1 selects the in-period message. Any other value leads to the countdown.
		int diasEnPeriodo = InfoController.obtenerDiasProximoPeriodo(iniPeriodo, finPeriodo, currentDate ); 
		
		
		if(diasEnPeriodo == 1){
			info1_tv.setText("Estás en tus días de periodo");
			info1_tv.setTextSize(18);
		} else {
			
			// The next cycle starts one calendar day after finCiclo. Calendar.add rolls over month
			// and year ends.
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(finCiclo);
			cal.add(Calendar.DATE, 1);
			long proxCiclo = cal.getTimeInMillis();
			
			
			//lógica para hacer cuenta regresiva de días.
			DateTime start = new DateTime(currentDate);
			DateTime end = new DateTime(proxCiclo);

		
			// Both ends are cut to midnight, so the count is in whole calendar days. For example,
			// 23:00 today to 01:00 two days later gives 2, not 1.
			int dias = Days
			.daysBetween(start.withTimeAtStartOfDay(), end.withTimeAtStartOfDay()).getDays();
			
			
			// Only exactly 1 takes the singular "día". A count of 0 and all other counts use
			// "días".
			if (dias != 1) {
				info1_tv.setText(dias + " días para tu próximo periodo");
				info1_tv.setTextSize(18);

			} else {
				info1_tv.setText(dias + " día para tu próximo periodo");
				info1_tv.setTextSize(18);
			}
		}
		
		long diaOvu = cb.getDiaOvulacion();
		int diaPeriodo = InfoController.diasFertiles(currentDate, diaOvu);

		// Only a result of 2 shows the fertile-phase text. A result of 1, or any other value,
		// hides info2_tv.
		if (diaPeriodo == 1) {
			info2_tv.setVisibility(View.GONE);
		} else if (diaPeriodo == 2) {
			info2_tv.setText("Estás en tu fase fértil");
			info2_tv.setTextSize(18);
		}else {
			info2_tv.setVisibility(View.GONE);
		}

		
		
		int diasOvulacion = InfoController.diasOvulacion(currentDate, diaOvu); 
		
		// Above 1, the current cycle's ovulation date is shown. Otherwise the next ovulation is
		// looked up starting from the current moment.
		if (diasOvulacion > 1){
			
			info3_tv.setText("El " + formatter.format(diaOvu) + "ovulas");
			info3_tv.setTextSize(18);
			
		} else {
			
			CalendarioBean nextCalendario = new CalendarioBean();
			Calendar cal2 = Calendar.getInstance();		
			nextCalendario = CalendarioController.getNextOvulation(cal2.getTimeInMillis());
			
				// Any exception while building this text, such as from a null bean, leaves
				// info3_tv empty instead of ending onCreate.
				try {
					
					info3_tv.setText("El " + formatter.format(nextCalendario.getDiaOvulacion()) + "ovulas");
					
				} catch (Exception e) {
					
					info3_tv.setText("" );
				}
					
			
			info3_tv.setTextSize(18);
			
		}
		
		
		
		// This date is the day after finCiclo. Because it is set last, this text is what info1_tv
		// shows once onCreate returns, whichever branch ran above.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(finCiclo);
		cal.add(Calendar.DATE, 1);
		Date proxPeriodo = cal.getTime();

		info1_tv.setText("El " + formatter.format(proxPeriodo) + "será tu próximo periodo");
	
		}else{
				
				info1_tv.setVisibility(View.GONE);
				info2_tv.setVisibility(View.GONE);
				info3_tv.setVisibility(View.GONE);
				
			}


		// Finishing right after starting CalendarioActivity removes this screen from the back
		// stack.
		irCalendario.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),
						CalendarioActivity.class);
				startActivity(i);
				finish();
			}
		});

	}

	/**
	 * info1_tv through info3_tv must already be assigned, which is why onCreate calls this only
	 * after their findViewById lookups.
	 */
	private void TipoLetra() {

		info1_tv.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		info2_tv.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		info3_tv.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));

	}

}

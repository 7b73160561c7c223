package com.brivito.micalendario.controller;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class InfoController {

	/**
	 * Returns 1 when currentDate's day lies within the inclusive range of whole days, else 0.
	 */
	public static int obtenerDiasProximoPeriodo(long iniPeriodo, long finPeriodo, long currentDate){

		int diaPeriodo=0;
		currentDate = new DateTime(currentDate).withTimeAtStartOfDay().getMillis();

		if(iniPeriodo<=currentDate && finPeriodo>=currentDate)
			diaPeriodo=1;
		
		return diaPeriodo;
	}

	/**
	 * Returns 1 before the window, 2 inside it (ovulation -5 to +3 days, whole days inclusive),
	 * and 0 after it. For example, with ovulation on day 14 the window is days 9 to 17.
	 */
	public static int diasFertiles(long currentDate, long diaOvulacion){

		int diaPeriodo=0;
		currentDate = new DateTime(currentDate).withTimeAtStartOfDay().getMillis();
		
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(diaOvulacion);

		// la ventana fertil empieza 5 dias antes de la ovulacion
		cal.add(Calendar.DAY_OF_MONTH, -5); 
		long iniFertil = cal.getTimeInMillis();

		cal = Calendar.getInstance();
		cal.setTimeInMillis(diaOvulacion);
		
		// y termina 3 dias despues
		cal.add(Calendar.DAY_OF_MONTH, 3);                 
		long finFertil = cal.getTimeInMillis();

		if(iniFertil>currentDate)
			diaPeriodo=1;
		else{
			if(iniFertil<=currentDate && finFertil>=currentDate)
				diaPeriodo=2;
		}
		
		return diaPeriodo;
	}
	
	/**
	 * Whole calendar days until ovulation, counted from midnight to midnight, or 0 once
	 * currentDate is not before it.
	 */
	public static int diasOvulacion(long currentDate, long diaOvulacion){
		
		int dias = 0;
		
		if(currentDate<diaOvulacion){
			
			DateTime d1 = new DateTime(currentDate);
			DateTime d2 = new DateTime(diaOvulacion);			
			
			Days days = Days.daysBetween(d1.withTimeAtStartOfDay(), d2.withTimeAtStartOfDay());
			
			dias = days.getDays();
		}
		return dias;
	}
}

/*
 * Reads and writes symptom records through SintomasBean.tableHelper, finding each record by its
 * FECHA value, and copies a stored record's levels into the check widgets that Fragment_Sintomas
 * holds in static fields. Date lookups build a "FECHA = ?" selection and pass the date as a string
 * argument, while the list and count methods cover the whole table. Every member is static, so
 * callers share the table helper and the fragment's widgets rather than any controller state.
 */
package com.brivito.micalendario.estados.controller;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.view.CalendarioActivity;
import com.brivito.micalendario.view.Fragment_Sintomas;

import java.util.ArrayList;
import java.util.Iterator;

public class SintomasController {
	
	/**
	 * Acts only when the day long-clicked in CalendarioActivity equals the record's date. For each
	 * of the seven symptoms, level 1, 2 or 3 checks the Leve, Regular or Intenso widget, and any
	 * other level, such as 0, checks nothing. This method never unchecks a widget.
	 */
	public static void setCheck(SintomasBean sb){
		if (CalendarioActivity.diaSeleLongClick == sb.getFecha()){
			if (sb.getEstallidos()==1){
				Fragment_Sintomas.estallidosLeve.setChecked(true);
			}else if(sb.getEstallidos()==2){
				Fragment_Sintomas.estallidosRegular.setChecked(true);
			}else if(sb.getEstallidos()==3){
				Fragment_Sintomas.estallidosIntenso.setChecked(true);
			}
			
			if (sb.getDolorEspalda()==1){
				Fragment_Sintomas.dolorEspaldaLeve.setChecked(true);
			}else if(sb.getDolorEspalda()==2){
				Fragment_Sintomas.dolorEspaldaRegular.setChecked(true);
			}else if(sb.getDolorEspalda()==3){
				Fragment_Sintomas.dolorEspaldaIntenso.setChecked(true);
			}
			
			if (sb.getHinchazon()==1){
				Fragment_Sintomas.hinchazonLeve.setChecked(true);
			}else if(sb.getHinchazon()==2){
				Fragment_Sintomas.hinchazonRegular.setChecked(true);
			}else if(sb.getHinchazon()==3){
				Fragment_Sintomas.hinchazonIntenso.setChecked(true);
			}
			
			if (sb.getDolorCuerpo()==1){
				Fragment_Sintomas.dolorCuerpoLeve.setChecked(true);
			}else if(sb.getDolorCuerpo()==2){
				Fragment_Sintomas.dolorCuerpoRegular.setChecked(true);
			}else if(sb.getDolorCuerpo()==3){
				Fragment_Sintomas.dolorCuerpoIntenso.setChecked(true);
			}
			
			if (sb.getCalambres()==1){
				Fragment_Sintomas.calambreLeve.setChecked(true);
			}else if(sb.getCalambres()==2){
				Fragment_Sintomas.calambreRegular.setChecked(true);
			}else if(sb.getCalambres()==3){
				Fragment_Sintomas.calambreIntenso.setChecked(true);
			}
			
			if (sb.getManchas()==1){
				Fragment_Sintomas.manchaLeve.setChecked(true);
			}else if(sb.getManchas()==2){
				Fragment_Sintomas.manchaRegular.setChecked(true);
			}else if(sb.getManchas()==3){
				Fragment_Sintomas.manchaIntenso.setChecked(true);
			}
			
			if (sb.getDolorCabeza()==1){
				Fragment_Sintomas.dolorCabezaLeve.setChecked(true);
			}else if(sb.getDolorCabeza()==2){
				Fragment_Sintomas.dolorCabezaRegular.setChecked(true);
			}else if(sb.getDolorCabeza()==3){
				Fragment_Sintomas.dolorCabezaIntenso.setChecked(true);
			}
			
		}
	}
	
	public static void actualizarSintoma(SintomasBean sb){
		// Matches rows by the bean's own date, so fecha 1700 becomes the argument "1700", and a
		// bean whose date was changed targets the rows of its new date.
		SintomasBean.tableHelper.updateEntity(sb,"FECHA= ?", new String[] { String.valueOf(sb.getFecha()) });
	}
	
	public static boolean diaSintoma(long fecha) {
		Iterator<Entity> emtp = SintomasBean.tableHelper.getEntities("FECHA = ? ", new String[] { String.valueOf(fecha) }).iterator();
		// Only probes the iterator, so the result is true as soon as one row matches.
		return emtp.hasNext();
	}
	
	public static ArrayList<SintomasBean> getListSintomasBean(){
		ArrayList<SintomasBean> sbarray;
		sbarray = new ArrayList<SintomasBean>();
		// Null selection and arguments ask for every row, and each entity is cast to SintomasBean.
		Iterator<Entity> emtp = SintomasBean.tableHelper.getEntities(null, null).iterator();
		while (emtp.hasNext()) {
			sbarray.add((SintomasBean) emtp.next());
		}
		System.out.println("getListSintomasBean - SIZE:"+sbarray.size());
		return sbarray;
	}
	
	public static long conSintomas(){
		return SintomasBean.tableHelper.countAllRows();
	}
	
	/**
	 * Starts from a new bean, so a date with no row yields a bean with default fields instead of
	 * null. When several rows share the date, the loop keeps the last one returned.
	 */
	public static SintomasBean getSintomasBean(long fecha){
		SintomasBean sb;
		sb = new SintomasBean();
		Iterator<Entity> emtp = SintomasBean.tableHelper.getEntities("FECHA = ? ", new String[] { String.valueOf(fecha) }).iterator();
		while (emtp.hasNext()) {
			sb= (SintomasBean) emtp.next();
		}
		return sb;
	}

}

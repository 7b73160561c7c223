package com.brivito.micalendario.workingset;

import com.brivito.micalendario.entities.CalendarioBean;

import java.util.ArrayList;

/**
 * Representa el working set que se manejara para el modulo del Calendario
 */
public class MiCalendarioWorkingSet {

    //Objeto usado para concentrar todos los datos que van a ser usados durante el modulo
    public static ArrayList<CalendarioBean> Calendarios = null;
    /**
     * Current calendar entry, shared process-wide; starts null, so check before reading its
     * fields.
     */
    public static  CalendarioBean Calendario = null;

}

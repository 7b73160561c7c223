package com.brivito.micalendario.workingset;

import com.brivito.micalendario.estados.entities.FlujoBean;

import java.util.ArrayList;

/**
 * Representa el working set que se manejara para el modulo de flujo
 */
public class FlujoWorkingSet {

    //Objeto usado para concentra todos los valores que se usaran a lo largo del modulo
    public static ArrayList<FlujoBean> Flujos = null;
    /**
     * Current flow entry, shared process-wide; starts null until something assigns it.
     */
    public static  FlujoBean Flujo = null;
}

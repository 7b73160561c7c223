package com.brivito.micalendario.workingset;

import com.brivito.micalendario.params.entities.ParamsBean;

import java.util.ArrayList;

/**
 * Representa el working set que se mantendra para el modulo de parametros
 */
public class ParamsWorkingSet {

    //Objeto usado para concentra todos los datos que se van a usar durante el modulo
    public static ArrayList<ParamsBean> Params = null;
    /**
     * Current parameter entry, shared process-wide; starts null until something assigns it.
     */
    public static  ParamsBean Param = null;
}

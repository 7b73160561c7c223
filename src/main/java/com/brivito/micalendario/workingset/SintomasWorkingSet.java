package com.brivito.micalendario.workingset;

import com.brivito.micalendario.estados.entities.SintomasBean;

import java.util.ArrayList;

/**
 * Representa el working set del modulo de sintomas
 */
public class SintomasWorkingSet {

    /**
     * Static list shared by the whole process; it is null, not empty, until assigned.
     */
    public static ArrayList<SintomasBean> Sintomas = null;
    public static  SintomasBean Sintoma = null;
}

package com.brivito.micalendario.workingset;

import com.brivito.micalendario.estados.entities.EstadosAnimoBean;

import java.util.ArrayList;

/**
 * Representa todo el working set que se manejara para el modulo de Estados de Animo
 */
public class EstadosWorkingSet {

    //Objeto que va a permitir concentrar todos los valores que se van a usar a lo largo del modulo
    public static ArrayList<EstadosAnimoBean> Estados = null;
    /**
     * Current mood state, shared process-wide; both fields start null, so readers must check for
     * null before use.
     */
    public static  EstadosAnimoBean Estado = null;
}

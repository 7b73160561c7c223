/*
 * Keeps mood records of EstadosAnimoBean keyed by a long FECHA value and shows one record on
 * screen. The persistence helpers go through EstadosAnimoBean.tableHelper and use FECHA as the
 * only filter for update and lookup, while setBackground paints the mood views held as static
 * fields of Fragment_Estados_Animo. setBackground depends on shared static state: it acts only
 * when the bean's date equals CalendarioActivity.diaSeleLongClick, and the fragment's views must
 * already be assigned by then. Every method is static except getListEstadosBean, which needs an
 * instance even though it uses no instance state.
 */
package com.brivito.micalendario.estados.controller;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.R;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.view.CalendarioActivity;
import com.brivito.micalendario.view.Fragment_Estados_Animo;

import java.util.ArrayList;
import java.util.Iterator;

public class EstadosController {

    /**
     * Updates rows whose FECHA matches the bean's date. String.valueOf turns the date into text,
     * so a date of 20 becomes the argument "20" for the single placeholder. The date is the only
     * key used, so every row sharing it is matched by the same condition.
     */
    public static void actualizarEstado(EstadosAnimoBean eb) {
        EstadosAnimoBean.tableHelper
                .updateEntity(eb, "FECHA= ?", new String[]{String.valueOf(eb.getFecha())});
    }

    /**
     * Reports whether any row has this date. Only the first element of the result is examined, and
     * the conditional simply returns hasNext().
     */
    public static boolean diaEstado(long fecha) {
        Iterator<Entity> emtp = EstadosAnimoBean.tableHelper.getEntities(
                "FECHA = ? ", new String[]{String.valueOf(fecha)}).iterator();
        return (emtp.hasNext()) ? true : false;
    }

    /**
     * Counts every row in the mood table with no date filter, unlike diaEstado, which checks a
     * single date.
     */
    public static long conEstados() {
        return EstadosAnimoBean.tableHelper.countAllRows();
    }

    /**
     * Each of the twenty mood flags picks a background: 0 gives the unselected drawable, and any
     * other value, 1 or even -1, gives the selected one. Both branches set a drawable, so a view
     * left selected from an earlier day is reset when its flag is 0.
     */
    public static void setBackground(EstadosAnimoBean eb) {

        // Plain long equality with the static selected day: a bean for any other date changes
        // nothing. When the dates match, each fragment view referenced below must be non-null, or
        // the call throws a NullPointerException.
        if (CalendarioActivity.diaSeleLongClick == (eb.getFecha())) {

            if (eb.getAnsiosa() == 0) {
                Fragment_Estados_Animo.tvAnsiosa.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvAnsiosa.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getAsustada() == 0) {
                Fragment_Estados_Animo.tvAsustada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvAsustada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getAtrevida() == 0) {
                Fragment_Estados_Animo.tvAtrevida.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvAtrevida.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getCalmada() == 0) {
                Fragment_Estados_Animo.tvCalmada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvCalmada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getCelosa() == 0) {
                Fragment_Estados_Animo.tvCelosa.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvCelosa.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getConfiada() == 0) {
                Fragment_Estados_Animo.tvConfiada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvConfiada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getConfundida() == 0) {
                Fragment_Estados_Animo.tvConfundida.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvConfundida.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getDeprimida() == 0) {
                Fragment_Estados_Animo.tvDeprimida.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvDeprimida.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getEnamorada() == 0) {
                Fragment_Estados_Animo.tvEnamorada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvEnamorada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getEnergica() == 0) {
                Fragment_Estados_Animo.tvEnergica.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvEnergica.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getEnojada() == 0) {
                Fragment_Estados_Animo.tvEnojada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvEnojada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getExcitada() == 0) {
                Fragment_Estados_Animo.tvExcitada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvExcitada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getFatigada() == 0) {
                Fragment_Estados_Animo.tvFatigada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvFatigada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getFeliz() == 0) {
                Fragment_Estados_Animo.tvFeliz.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvFeliz.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getHambrienta() == 0) {
                Fragment_Estados_Animo.tvHambrienta.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvHambrienta.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getImpaciente() == 0) {
                Fragment_Estados_Animo.tvImpaciente.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvImpaciente.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getInsegura() == 0) {
                Fragment_Estados_Animo.tvInsegura.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvInsegura.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getIrritable() == 0) {
                Fragment_Estados_Animo.tvIrritable.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvIrritable.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getSensible() == 0) {
                Fragment_Estados_Animo.tvSensible.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvSensible.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
            if (eb.getTriste() == 0) {
                Fragment_Estados_Animo.tvTriste.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
            } else {
                Fragment_Estados_Animo.tvTriste.setBackgroundResource(R.drawable.bg_estado_animo_selected);
            }
        }
    }

    /**
     * Loads all mood rows by passing null for both the condition and its arguments, then casts
     * each Entity to EstadosAnimoBean. The table helper must return only that type, or a
     * ClassCastException follows. With no rows, the result is an empty, newly built list.
     */
    public ArrayList<EstadosAnimoBean> getListEstadosBean() {

        ArrayList<EstadosAnimoBean> ebarray = new ArrayList<EstadosAnimoBean>();
        Iterator<Entity> emtp = EstadosAnimoBean.tableHelper.getEntities(null, null).iterator();

        while (emtp.hasNext()) {
            ebarray.add((EstadosAnimoBean) emtp.next());
        }

        // The row count is printed to standard output on every call.
        System.out.println("getListEstadosBean - SIZE:" + ebarray.size());
        return ebarray;
    }
}

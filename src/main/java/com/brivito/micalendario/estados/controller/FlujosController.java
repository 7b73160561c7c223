/*
 * Combines two separate jobs. setCheck marks symptom levels from a SintomasBean on the static
 * check views of Fragment_Sintomas. The other methods read and write FlujoBean rows through
 * FlujoBean.tableHelper, with a long FECHA value as the key. Like the mood controller, setCheck
 * acts only for the day held in CalendarioActivity.diaSeleLongClick.
 */
package com.brivito.micalendario.estados.controller;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.estados.entities.FlujoBean;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.view.CalendarioActivity;
import com.brivito.micalendario.view.Fragment_Sintomas;

import java.util.ArrayList;
import java.util.Iterator;

public class FlujosController {

    /**
     * Each of the seven symptoms maps level 1, 2 or 3 to its Leve, Regular or Intenso view; any
     * other value, such as 0 or 4, checks nothing. Views are only ever set to checked and never
     * cleared, so checks left from an earlier call stay unless something else resets them.
     */
    public static void setCheck(SintomasBean sb) {

        if (CalendarioActivity.diaSeleLongClick == (sb.getFecha())) {

            if (sb.getEstallidos() == 1) {
                Fragment_Sintomas.estallidosLeve.setChecked(true);
            } else if (sb.getEstallidos() == 2) {
                Fragment_Sintomas.estallidosRegular.setChecked(true);
            } else if (sb.getEstallidos() == 3) {
                Fragment_Sintomas.estallidosIntenso.setChecked(true);
            }

            if (sb.getDolorEspalda() == 1) {
                Fragment_Sintomas.dolorEspaldaLeve.setChecked(true);
            } else if (sb.getDolorEspalda() == 2) {
                Fragment_Sintomas.dolorEspaldaRegular.setChecked(true);
            } else if (sb.getDolorEspalda() == 3) {
                Fragment_Sintomas.dolorEspaldaIntenso.setChecked(true);
            }

            if (sb.getHinchazon() == 1) {
                Fragment_Sintomas.hinchazonLeve.setChecked(true);
            } else if (sb.getHinchazon() == 2) {
                Fragment_Sintomas.hinchazonRegular.setChecked(true);
            } else if (sb.getHinchazon() == 3) {
                Fragment_Sintomas.hinchazonIntenso.setChecked(true);
            }

            if (sb.getDolorCuerpo() == 1) {
                Fragment_Sintomas.dolorCuerpoLeve.setChecked(true);
            } else if (sb.getDolorCuerpo() == 2) {
                Fragment_Sintomas.dolorCuerpoRegular.setChecked(true);
            } else if (sb.getDolorCuerpo() == 3) {
                Fragment_Sintomas.dolorCuerpoIntenso.setChecked(true);
            }

            if (sb.getCalambres() == 1) {
                Fragment_Sintomas.calambreLeve.setChecked(true);
            } else if (sb.getCalambres() == 2) {
                Fragment_Sintomas.calambreRegular.setChecked(true);
            } else if (sb.getCalambres() == 3) {
                Fragment_Sintomas.calambreIntenso.setChecked(true);
            }

            if (sb.getManchas() == 1) {
                Fragment_Sintomas.manchaLeve.setChecked(true);
            } else if (sb.getManchas() == 2) {
                Fragment_Sintomas.manchaRegular.setChecked(true);
            } else if (sb.getManchas() == 3) {
                Fragment_Sintomas.manchaIntenso.setChecked(true);
            }

            if (sb.getDolorCabeza() == 1) {
                Fragment_Sintomas.dolorCabezaLeve.setChecked(true);
            } else if (sb.getDolorCabeza() == 2) {
                Fragment_Sintomas.dolorCabezaRegular.setChecked(true);
            } else if (sb.getDolorCabeza() == 3) {
                Fragment_Sintomas.dolorCabezaIntenso.setChecked(true);
            }
        }
    }

    /**
     * The update is keyed only on the bean's date, passed as text for the single placeholder in
     * the condition.
     */
    public static void actualizarFlujo(FlujoBean fb) {
        FlujoBean.tableHelper
                .updateEntity(fb, "FECHA= ?", new String[]{String.valueOf(fb.getFecha())});
    }

    /**
     * True when at least one flow row has this date; only the first result is examined.
     */
    public static boolean diaFlujo(long fecha) {
        Iterator<Entity> emtp = FlujoBean.tableHelper.getEntities(
                "FECHA = ? ", new String[]{String.valueOf(fecha)}).iterator();
        return (emtp.hasNext()) ? true : false;
    }

    /**
     * Fetches every flow row with a null condition and null arguments, casting each to FlujoBean.
     * An empty table gives an empty list, and the size is printed to standard output.
     */
    public ArrayList<FlujoBean> getListFlujosBean() {

        ArrayList<FlujoBean> sbarray = new ArrayList<FlujoBean>();
        Iterator<Entity> emtp = FlujoBean.tableHelper.getEntities(null, null).iterator();

        while (emtp.hasNext()) {
            sbarray.add((FlujoBean) emtp.next());
        }

        System.out.println("getListFlujoBean- SIZE:" + sbarray.size());
        return sbarray;
    }

    /**
     * Counts all rows of the flow table.
     */
    public static long conFlujos() {
        // The count ignores dates, unlike diaFlujo.
        return FlujoBean.tableHelper.countAllRows();
    }

}

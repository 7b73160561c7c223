package com.brivito.micalendario.view.tips;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.util.TypefaceUtil;

/*
Define los componentes y las acciones que contiene el fragment del tip 6
 */
public class FragmentTip6 extends Fragment {
    /**
     * Static field: it holds the view from the last onCreateView, so a second instance of this
     * fragment makes it point to the newer view.
     */
    public static TextView tip6; //Representa el componente que muestra el tip
    private TypefaceUtil typeface = new TypefaceUtil();//Clase que sirve para definir la tipografía que utilizara el Layout

    //Define todos los elementos que se mostraran en la pantalla
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        ViewGroup tipsView = (ViewGroup) layoutInflater.inflate(R.layout.tip6, container, false);
        tip6 = (TextView) tipsView.findViewById(R.id.tip6);

        //Se procede a realizar la acción del evento del click del tip
        tip6.setOnClickListener(
                new View.OnClickListener(){
                    //Realiza las acciones del evento del click
                    @Override
                    public void onClick(View v) {
                        //Se procede a mostrar el mensaje completo asociado al tip
                        AlertDialog.Builder tip = new AlertDialog.Builder(getActivity());
                        // The full tip text comes from resources; the title and button labels
                        // below are fixed strings.
                        tip.setMessage(R.string.Tip6Completo);
                        tip.setTitle("Tip");
                        tip.setPositiveButton("Ok", null);
                        // The dialog made by create() is discarded; show() builds and shows its
                        // own.
                        tip.create();
                        tip.show();
                    }

                }
        );



        // Must run after tip6 is assigned above, or setTypeface is called on a null or stale view.
        TipoLetra();
        return tipsView;
    }

    //Se encarga de definir el tipo de letra que se va a utilizar
    public void TipoLetra()
    {
        // Needs the fragment attached: getActivity() is null outside onAttach/onDetach.
        tip6.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
    }
}

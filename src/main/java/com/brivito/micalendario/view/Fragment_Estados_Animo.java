/*
 * Shows twenty mood labels for the day chosen in CalendarioActivity and lets the user toggle each
 * one, recording the choices in the shared EstadosWorkingSet.Estado object. onCreateView first
 * inflates the layout and binds every label to a public static field. It then reloads the saved
 * list into EstadosWorkingSet.Estados when there is one, passing each bean to
 * EstadosController.setBackground. After that it applies the font through TipoLetra, stamps the
 * day onto Estado, and finally attaches one click listener per label. Each listener keeps its own
 * selected flag and writes 1L or 0L into the matching Estado setter while swapping the label
 * background; nothing here persists those values.
 */
package com.brivito.micalendario.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.estados.controller.EstadosController;
import com.brivito.micalendario.estados.entities.EstadosAnimoBean;
import com.brivito.micalendario.util.TypefaceUtil;
import com.brivito.micalendario.workingset.EstadosWorkingSet;

import java.text.SimpleDateFormat;

/**
 * Silences the lint warning about building a SimpleDateFormat without an explicit Locale, so the
 * formatter below takes month names from the device's default locale.
 */
@SuppressLint("SimpleDateFormat")
public class Fragment_Estados_Animo extends Fragment {

    /**
     * Public static, so the views can be reached without a reference to this fragment. Each
     * onCreateView call overwrites all twenty-one of them with the newest inflated views, and they
     * stay null until the first call.
     */
    public static TextView fecha, tvAnsiosa, tvAsustada, tvAtrevida, tvCalmada, tvCelosa, tvConfiada, tvConfundida, tvDeprimida,
            tvEnamorada, tvEnergica, tvEnojada, tvExcitada, tvFatigada, tvFeliz, tvHambrienta, tvImpaciente, tvInsegura,
            tvIrritable, tvSensible, tvTriste;

    /**
     * Produces the unpadded day of month, the literal word de, the full month name, the literal
     * word del and the year. The quotes make de and del literal text; without them their letters
     * would be read as pattern symbols.
     */
    final SimpleDateFormat formatter = new SimpleDateFormat("d 'de' MMMM 'del' yyyy");
    /**
     * Used only by TipoLetra, to fetch the Abel Regular typeface from the host activity's assets.
     */
    private TypefaceUtil typeface = new TypefaceUtil();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout parameters. The fragment
        // manager attaches the returned view itself, and inflating with true would give the view a
        // parent before that happens.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.estados_animo_layout, container, false);

        // The heading shows CalendarioActivity.dia through the shared formatter; the same
        // formatted string is stored on Estado a few steps later.
        fecha = (TextView) rootView.findViewById(R.id.txt_fecha_estados);
        fecha.setText(formatter.format(CalendarioActivity.dia));

        // Binds the twenty mood labels. These lookups must finish before TipoLetra and the
        // listener setup below use the static fields; otherwise those steps would see null or
        // views left over from an earlier instance.
        tvAnsiosa = (TextView) rootView.findViewById(R.id.txt_ansiosa);
        tvAsustada = (TextView) rootView.findViewById(R.id.txt_asustada);
        tvAtrevida = (TextView) rootView.findViewById(R.id.txt_atrevida);
        tvCalmada = (TextView) rootView.findViewById(R.id.txt_calmada);
        tvCelosa = (TextView) rootView.findViewById(R.id.txt_celosa);
        tvConfiada = (TextView) rootView.findViewById(R.id.txt_confiada);
        tvConfundida = (TextView) rootView.findViewById(R.id.txt_confundida);
        tvDeprimida = (TextView) rootView.findViewById(R.id.txt_deprimida);
        tvEnamorada = (TextView) rootView.findViewById(R.id.txt_enamorada);
        tvEnergica = (TextView) rootView.findViewById(R.id.txt_energica);
        tvEnojada = (TextView) rootView.findViewById(R.id.txt_enojada);
        tvExcitada = (TextView) rootView.findViewById(R.id.txt_excitada);
        tvFatigada = (TextView) rootView.findViewById(R.id.txt_fatigada);
        tvFeliz = (TextView) rootView.findViewById(R.id.txt_feliz);
        tvHambrienta = (TextView) rootView.findViewById(R.id.txt_hambrienta);
        tvImpaciente = (TextView) rootView.findViewById(R.id.txt_impaciente);
        tvInsegura = (TextView) rootView.findViewById(R.id.txt_insegura);
        tvIrritable = (TextView) rootView.findViewById(R.id.txt_irritable);
        tvSensible = (TextView) rootView.findViewById(R.id.txt_sensible);
        tvTriste = (TextView) rootView.findViewById(R.id.txt_triste);

        // The list is reloaded only when conEstados returns nonzero. Otherwise
        // EstadosWorkingSet.Estados keeps whatever it already held, and setBackground is not
        // called for any bean.
        if(EstadosController.conEstados() != 0){
            // A fresh controller supplies the list, and the shared reference is replaced rather
            // than merged into.
            EstadosWorkingSet.Estados = new EstadosController().getListEstadosBean();
            for(EstadosAnimoBean eb : EstadosWorkingSet.Estados){
                // Beans are handed over in list order. This runs after every label is bound, so
                // anything setBackground does through the static fields reaches the current views.
                EstadosController.setBackground(eb);
            }
        }

        // Called from onCreateView, where the fragment is attached to its activity, so the
        // getActivity calls inside TipoLetra have a host to read assets from.
        TipoLetra();

        // Estado receives the day in two forms: the raw value taken from diaSeleLongClick, and the
        // text formatted from dia, which matches the heading. These come from two different
        // CalendarioActivity fields.
        EstadosWorkingSet.Estado.setFecha(CalendarioActivity.diaSeleLongClick);
        EstadosWorkingSet.Estado.setFechaString(formatter.format(CalendarioActivity.dia));

        // Each label gets its own anonymous listener, so every label has a private stateChange
        // flag. The flag starts false on every newly created view, so the first click selects. For
        // example, three clicks write 1L, then 0L, then 1L to setAnsiosa, with the background
        // going selected, unselected, selected.
        tvAnsiosa.setOnClickListener(new OnClickListener() {
            // True means this listener last showed the label as selected. The flag is not read
            // back from Estado or from the reloaded beans.
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                // A true flag means the label is currently selected, so this click clears it: the
                // unselected drawable and 0L are written together.
                if (stateChange) {
                    tvAnsiosa.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setAnsiosa(0L);
                }else {
                    // Here the label is off, so it turns on: the selected drawable is shown and 1L
                    // is stored.
                    tvAnsiosa.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setAnsiosa(1L);
                }
                // Flipped after the branch, so the branch tests the state from before this click.
                // Moving the flip above the if would make every click write the opposite value.
                stateChange = !stateChange;
            }
        });
        // Same two-state cycle, this time driving setAsustada. Its flag is separate from the
        // Ansiosa one, so toggling one label never changes another.
        tvAsustada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvAsustada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setAsustada(0L);
                }else {
                    tvAsustada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setAsustada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Atrevida toggle: odd-numbered clicks write 1L through setAtrevida, and even-numbered
        // clicks write 0L.
        tvAtrevida.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvAtrevida.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setAtrevida(0L);
                }else {
                    tvAtrevida.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setAtrevida(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Calmada toggle. The background and the stored flag change in the same branch, so the
        // screen and Estado agree as long as no other code edits either one.
        tvCalmada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvCalmada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setCalmada(0L);
                }else {
                    tvCalmada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setCalmada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Celosa toggle through setCelosa. The values are the long literals 0L and 1L, like every
        // other toggle here.
        tvCelosa.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvCelosa.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setCelosa(0L);
                }else {
                    tvCelosa.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setCelosa(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Confiada toggle. A click only changes the in-memory Estado; saving the flag is left to
        // whatever later reads EstadosWorkingSet.
        tvConfiada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvConfiada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setConfiada(0L);
                }else {
                    tvConfiada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setConfiada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Confundida toggle. Its flag lives in this anonymous object, so it is lost whenever the
        // view is recreated and then starts from false again.
        tvConfundida.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvConfundida.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setConfundida(0L);
                }else {
                    tvConfundida.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setConfundida(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Deprimida toggle through setDeprimida, with the same drawables as the other labels.
        tvDeprimida.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvDeprimida.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setDeprimida(0L);
                }else {
                    tvDeprimida.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setDeprimida(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Enamorada toggle. Two clicks bring both the background and the stored value back to
        // unselected and 0L.
        tvEnamorada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvEnamorada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setEnamorada(0L);
                }else {
                    tvEnamorada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setEnamorada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Energica toggle writing to setEnergica; the listener refers to the static field, not the
        // clicked view v.
        tvEnergica.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvEnergica.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setEnergica(0L);
                }else {
                    tvEnergica.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setEnergica(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Enojada toggle. Because it references the static field, the drawable goes to whichever
        // view that field holds at the moment of the click.
        tvEnojada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvEnojada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setEnojada(0L);
                }else {
                    tvEnojada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setEnojada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Excitada toggle: the first click writes 1L to setExcitada, and the next one writes 0L.
        tvExcitada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvExcitada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setExcitada(0L);
                }else {
                    tvExcitada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setExcitada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Fatigada toggle. It follows the same pattern as the rest; only the setter and the field
        // differ.
        tvFatigada.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvFatigada.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setFatigada(0L);
                }else {
                    tvFatigada.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setFatigada(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Feliz toggle through setFeliz. Its stored value changes only when this label is clicked.
        tvFeliz.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvFeliz.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setFeliz(0L);
                }else {
                    tvFeliz.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setFeliz(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Hambrienta toggle, storing 1L for selected and 0L for unselected.
        tvHambrienta.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvHambrienta.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setHambrienta(0L);
                }else {
                    tvHambrienta.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setHambrienta(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Impaciente toggle. Its flag is independent of the other nineteen labels.
        tvImpaciente.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvImpaciente.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setImpaciente(0L);
                }else {
                    tvImpaciente.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setImpaciente(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Insegura toggle through setInsegura, using the same selected and unselected drawables.
        tvInsegura.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvInsegura.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setInsegura(0L);
                }else {
                    tvInsegura.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setInsegura(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Irritable toggle. Clicking twice leaves Estado holding 0L for this mood.
        tvIrritable.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvIrritable.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setIrritable(0L);
                }else {
                    tvIrritable.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setIrritable(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Sensible toggle writing through setSensible.
        tvSensible.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvSensible.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setSensible(0L);
                }else {
                    tvSensible.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setSensible(1L);
                }
                stateChange = !stateChange;
            }
        });
        // Triste toggle, the last of the twenty. Adding a mood means adding a field, a
        // findViewById line, a listener like these, a TipoLetra line, and a matching setter on
        // Estado.
        tvTriste.setOnClickListener(new OnClickListener() {
            private boolean stateChange;

            @Override
            public void onClick(View v) {
                if (stateChange) {
                    tvTriste.setBackgroundResource(R.drawable.bg_estado_animo_unselected);
                    EstadosWorkingSet.Estado.setTriste(0L);
                }else {
                    tvTriste.setBackgroundResource(R.drawable.bg_estado_animo_selected);
                    EstadosWorkingSet.Estado.setTriste(1L);
                }
                stateChange = !stateChange;
            }
        });

        // Handed back to the fragment manager, which attaches it to the container.
        return rootView;
    }

    /**
     * Applies the Abel Regular typeface to the heading and all twenty labels. It dereferences
     * getActivity, so the fragment must be attached, and every field must already be bound. The
     * typeface is requested once for each of the twenty-one views.
     */
    private void TipoLetra() {
        fecha.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));

        tvAnsiosa.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvAsustada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvAtrevida.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvCalmada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvCelosa.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvConfiada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvConfundida.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvDeprimida.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvEnamorada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvEnergica.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvEnojada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvExcitada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvFatigada.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvFeliz.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvHambrienta.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvImpaciente.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvInsegura.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvIrritable.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvSensible.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
        tvTriste.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
    }
}

package com.brivito.micalendario.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brivito.micalendario.util.TypefaceUtil;

/*
Vista de TextView que define como se dibuja un el texto encerrado dentro de un calendario
 */
public class TextViewCalendar extends TextView {

    /**
     * Each view creates its own TypefaceUtil, so the font is loaded once for every
     * TextViewCalendar created.
     */
    private TypefaceUtil typeface = new TypefaceUtil();//Clase que sirve para definir la tipografía que utilizara el Layout

    public TextViewCalendar(Context context) {
        super(context);
        inflate();
    }

    public TextViewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    //Define la tipografía que utilizara el Layout
    public void inflate() {
        // Runs from both constructors, so the font set here overrides any typeface given through
        // the XML attributes.
        setTypeface(typeface.getTypefaceAbel_Regular(getContext().getAssets()));
    }
}

/*
 * Shows an information screen with styled text, and its image opens the appointment form in
 * CitaActivity.
 */
package com.brivito.micalendario.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.util.TypefaceUtil;

public class DiaOvulacion extends Activity {
	ImageView cita;
	TextView titPrincipal, tit1, sub1, tit2, sub2, tit3, sub3;
	private TypefaceUtil typeface = new TypefaceUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.dia_ovulacion);

		// Only the image and three text views are bound here; they feed the listener and TipoLetra
		// below.
		cita = (ImageView) findViewById(R.id.dia_ovulacion_cita);
		titPrincipal = (TextView) findViewById(R.id.dia_ovulacion_titulo1);
		tit1 = (TextView) findViewById(R.id.dia_ovulacion_txt_tit1);
		sub1 = (TextView) findViewById(R.id.dia_ovulacion_txt_sub1);

		TipoLetra();

		// The intent carries no extras, so CitaActivity's causa stays empty.
		cita.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(getApplicationContext(),
						CitaActivity.class);
				startActivity(i);

			}
		});
	}

	/**
	 * Applies the same typeface as the form to the three bound text views.
	 */
	private void TipoLetra() {

		titPrincipal.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));

		tit1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		sub1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));

	}
}

/*
 * Shows an untitled alert with two image buttons. One opens CitaActivity, passing a fixed cause
 * text under the extra key CAUSA, and the other closes the alert. Both text views get the Abel
 * Regular font once they have been looked up.
 */
package com.brivito.micalendario.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.util.TypefaceUtil;

public class AlertaCiclo extends Activity {

	ImageButton cita;
	ImageButton descartar;
	TextView tit;
	TextView def;
	private TypefaceUtil typeface = new TypefaceUtil();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.alerta_ciclo);

		tit = (TextView) findViewById(R.id.alerta2_tit);
		def = (TextView) findViewById(R.id.alerta2_def);

		cita = (ImageButton) findViewById(R.id.alerta2_btn_cita);
		descartar = (ImageButton) findViewById(R.id.alerta2_btn_descartar);

		// Runs after the findViewById calls, because before them tit and def are null.
		TipoLetra();

		cita.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(),
						CitaActivity.class);
				String causa = "Duración Ciclo Anormal";
				intent.putExtra("CAUSA", causa);
				startActivity(intent);

			}
		});

		descartar.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void TipoLetra() {
		tit.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		def.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
	}
}

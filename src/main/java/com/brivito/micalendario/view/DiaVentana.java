/*
 * Works like the risk-day screen but for the dia_ventana layout: it hides the title bar, sets the
 * Abel Regular typeface on the title, heading and subtitle views, and starts CitaActivity when the
 * cita image is tapped. The findViewById calls must come before TipoLetra, which uses the fields
 * they fill.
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

public class DiaVentana extends Activity {

	private TypefaceUtil typeface = new TypefaceUtil();
	
	TextView titPrincipal, tit1, sub1;
	ImageView cita;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dia_ventana);
		
		cita = (ImageView) findViewById(R.id.dia_ventana_cita);
		
		titPrincipal = (TextView) findViewById(R.id.dia_ventana_titulo2);
		tit1 = (TextView) findViewById(R.id.dia_ventana_txt_tit2);
		sub1 = (TextView) findViewById(R.id.dia_ventana_txt_sub2);
		
		TipoLetra();
		
		// Opens CitaActivity on top of this screen without finishing it, so back leads here again.
		cita.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(),CitaActivity.class);
				startActivity(i);
			}
			
		});

	}
	
	private void TipoLetra() {
		titPrincipal.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		tit1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
		sub1.setTypeface(typeface.getTypefaceAbel_Regular(getAssets()));
	}
}

/*
 * Shows the dia_riesgo screen without a title bar, applies the Abel Regular typeface to its title,
 * heading and subtitle text views, and opens CitaActivity when the cita image is tapped. onCreate
 * must bind the views before TipoLetra runs, because TipoLetra dereferences those fields.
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

public class DiaRiesgo extends Activity {

	private TypefaceUtil typeface = new TypefaceUtil();
	
	TextView titPrincipal, tit1, sub1;
	ImageView cita;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dia_riesgo);
		
		cita = (ImageView) findViewById(R.id.dia_riesgo_cita);
		
		titPrincipal = (TextView) findViewById(R.id.dia_riesgo_titulo3);
		tit1 = (TextView) findViewById(R.id.dia_riesgo_txt_tit3);
		sub1 = (TextView) findViewById(R.id.dia_riesgo_txt_sub3);
		
		TipoLetra();
		
		// The intent uses the application context, and this activity is not finished, so pressing
		// back from CitaActivity returns here.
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

/*
 * Shows the bundled insley.html asset in a WebView, in a window without a title bar. The title
 * gets its typeface from TypefaceUtil. The exit button only finishes the activity, returning to
 * whatever started it, and it does not check any Intent extras.
 */
package com.brivito.micalendario.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.util.TypefaceUtil;

public class Fragment_ins_ley extends Activity {
	ImageButton btnSalir, comenzar;
	TextView tittle;

	private TypefaceUtil typeface = new TypefaceUtil();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView. Calling this after content is
		// added makes Android throw.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.instruccion_ley_layout);
		tittle = (TextView) findViewById(R.id.txtTituloLegales);
		WebView webView = (WebView) findViewById(R.id.instruccion5_text);
		webView.loadUrl("file:///android_asset/insley.html");
		btnSalir = (ImageButton) findViewById(R.id.ins5_btn_salir);

		// This runs after the findViewById call that sets tittle, because TipoLetra dereferences
		// it.
		TipoLetra(); 

		 btnSalir.setOnClickListener(new View.OnClickListener() {
		
		 @Override public void onClick(View v) { Fragment_ins_ley.this.finish(); }
		 });
	}

	public void TipoLetra() {

		tittle.setTypeface(typeface.getTypefaceAbel_Regular(this.getAssets()));

	}

}

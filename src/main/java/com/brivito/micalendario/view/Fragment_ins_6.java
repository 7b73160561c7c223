/*
 * Builds one instruction page from instruccion_seis_layout. It shows the bundled ins6.html asset
 * in a WebView and gives the title its typeface through TipoLetra. The exit button reads the host
 * activity's launch extras. No extras finishes the host. An ORIGEN of "Splash" starts
 * BienvenidaActivity and then finishes the host.
 */
package com.brivito.micalendario.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brivito.micalendario.R;
import com.brivito.micalendario.util.TypefaceUtil;

public class Fragment_ins_6 extends Fragment{
	
	private TypefaceUtil typeface = new TypefaceUtil();
	TextView tittle;
	
@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_seis_layout,container, false);
 
        // These ids are generic, but they are scoped by rootView, so each one resolves within
        // instruccion_seis_layout.
        tittle = (TextView) rootView.findViewById(R.id.titulo_ins);

		WebView webView = (WebView) rootView.findViewById(R.id.instruccion_text);
		 webView.loadUrl("file:///android_asset/ins6.html");

			// TipoLetra needs tittle, which is assigned above, so this call must stay after that
			// lookup.
			TipoLetra();

        ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins_btn_salir);
		
		btnSalir.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The extras are read from the Intent that launched the host activity, not from
				// the fragment.
				Bundle extras = getActivity().getIntent().getExtras(); 
				
				if(extras != null){
					String origen = extras.getString("ORIGEN");
					Log.e("ORIGEN",origen);
					// Only an exact "Splash" value opens BienvenidaActivity. startActivity runs
					// before finish() so the host is replaced.
					if(origen.equals("Splash")){
						Intent i = new Intent(getActivity(),BienvenidaActivity.class );
						startActivity(i);
						getActivity().finish();
					} 
				}else{
					getActivity().finish();
				}	
			}
		});

       return rootView;
 }
	
	public void TipoLetra(){
		
		tittle.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		
	}
}

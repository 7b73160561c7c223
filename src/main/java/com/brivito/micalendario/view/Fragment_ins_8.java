/*
 * Builds one instruction page from instruccion_ocho_layout and shows the bundled ins8.html asset
 * in its WebView. TipoLetra applies the title typeface from TypefaceUtil. The exit button reads
 * the host activity's launch extras. No extras finishes the host. An ORIGEN of "Splash" starts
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

public class Fragment_ins_8 extends Fragment{
	
	private TypefaceUtil typeface = new TypefaceUtil();
	 TextView tittle;
	

@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_ocho_layout,container, false);
 
        // These generic ids are looked up on rootView, so they resolve to the views of
        // instruccion_ocho_layout only.
        tittle = (TextView) rootView.findViewById(R.id.titulo_ins);

		WebView webView = (WebView) rootView.findViewById(R.id.instruccion_text);
		 webView.loadUrl("file:///android_asset/ins8.html");

			// This is placed after tittle is assigned because TipoLetra dereferences that field.
			TipoLetra();
        
        ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins_btn_salir);
		
		btnSalir.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The extras come from the Intent that launched the host activity, which all
				// instruction pages share.
				Bundle extras = getActivity().getIntent().getExtras(); 
				
				if(extras != null){
					String origen = extras.getString("ORIGEN");
					Log.e("ORIGEN",origen);
					// Only an exact "Splash" opens BienvenidaActivity. It is started before the
					// host is finished.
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

/*
 * Builds one instruction page from instruccion_cinco_layout and loads the bundled ins5.html asset
 * into its WebView. TipoLetra then sets the title's typeface. The exit button checks the host
 * activity's launch extras. With none, the host finishes. With an ORIGEN of "Splash",
 * BienvenidaActivity opens and the host finishes.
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

public class Fragment_ins_5 extends Fragment{
	
	private TypefaceUtil typeface = new TypefaceUtil();
	TextView tittle;

@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_cinco_layout,container, false);
        
        // The ids titulo_ins, instruccion_text and ins_btn_salir are generic, but they are looked
        // up on rootView, so they resolve inside this page's layout only.
        tittle = (TextView) rootView.findViewById(R.id.titulo_ins);

		WebView webView = (WebView) rootView.findViewById(R.id.instruccion_text);
		 webView.loadUrl("file:///android_asset/ins5.html");

			// This comes after tittle is assigned because TipoLetra dereferences it.
			TipoLetra();
        
        ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins_btn_salir);
		
		btnSalir.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The Intent that started the host activity decides how the exit button leaves.
				Bundle extras = getActivity().getIntent().getExtras(); 
				
				if(extras != null){
					String origen = extras.getString("ORIGEN");
					Log.e("ORIGEN",origen);
					// Only the exact string "Splash" starts BienvenidaActivity. It is started
					// before the host is finished.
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

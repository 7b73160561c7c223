/*
 * Builds one instruction page from instruccion_tres_layout. It finds the title, WebView and exit
 * button, wires the button, loads the bundled ins3.html asset and finally applies the title
 * typeface through TipoLetra. On click, the host activity's launch extras decide the exit. No
 * extras finishes the host. An ORIGEN of "Splash" opens BienvenidaActivity before finishing the
 * host.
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

public class Fragment_ins_3 extends Fragment{
	TextView tittle;

	private TypefaceUtil typeface = new TypefaceUtil();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_tres_layout,container, false);									
		tittle = (TextView) rootView.findViewById(R.id.titulo_ins_3);

		WebView webView = (WebView) rootView.findViewById(R.id.instruccion3_text);
		
		ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins3_btn_salir);
		
		btnSalir.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// This reads the Intent that started the host activity, so every instruction page
				// shares the same exit rule.
				Bundle extras = getActivity().getIntent().getExtras(); 
				
				if(extras != null){
					String origen = extras.getString("ORIGEN");
					Log.e("ORIGEN",origen);
					// Only the exact string "Splash" leads to BienvenidaActivity. The new activity
					// is started first, and then the host is finished.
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
		
		 webView.loadUrl("file:///android_asset/ins3.html");
		// This runs last, after tittle has been assigned, because TipoLetra dereferences that
		// field.
		TipoLetra();
        return rootView;
		
	}
	
	public void TipoLetra(){
		
		// getActivity() supplies the AssetManager. It is available because onCreateView runs only
		// while the fragment is attached.
		tittle.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		
	}

	
	

}

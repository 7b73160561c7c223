/*
 * Shows the first instruction page from a local HTML asset in a WebView and styles its title. The
 * exit button decides where to go from the hosting activity's "ORIGEN" extra: from "Splash" it
 * opens BienvenidaActivity, and with no extras at all it closes the activity.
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

public class Fragment_ins_1 extends Fragment{

	
	TextView tittle;
	private TypefaceUtil typeface = new TypefaceUtil();

	/*Se configura el llamado de la vista*/
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_uno_layout, container, false);
		tittle = (TextView) rootView.findViewById(R.id.titulo_ins_1);


		WebView web = (WebView) rootView.findViewById(R.id.instruccion1_text);
		// Loads ins1.html from the app's assets folder, not from the network.
		web.loadUrl("file:///android_asset/ins1.html");
		
		ImageButton salir = (ImageButton) rootView.findViewById(R.id.ins1_btn_salir);
		salir.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				Intent i;

				// Reads the extras of the hosting activity's intent, not of this fragment.
				Bundle extras = getActivity().getIntent().getExtras();
		        
		        if (extras != null){
		        
		        // When extras exist, the code expects them to carry ORIGEN, because origen is
		        // dereferenced without a null check.
		        String origen=extras.getString("ORIGEN");
		        
		        Log.e("ORIGEN", origen);	        
		        
		        // Any origin other than "Splash" falls through and leaves the activity open.
		        if(origen.equals("Splash")){
					
					i = new Intent(getActivity(), BienvenidaActivity.class);
					startActivity(i);
					
					getActivity().finish();
						}
		        
		        }

		        else {

		        	// With no extras, the button only finishes the hosting activity.
		        	getActivity().finish();
				}

			}
		});
		
		TipoLetra();
		
		return rootView;
	}
	
	public void TipoLetra(){
		
		tittle.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		
	}
}

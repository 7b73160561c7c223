/*
 * Builds one instruction page from instruccion_nueve_layout and loads the bundled ins9.html asset
 * into a WebView. TipoLetra sets the title's typeface. The exit button decides how to leave from
 * the host activity's launch Intent. With no extras it finishes the host. With an ORIGEN extra of
 * "Splash" it starts BienvenidaActivity and then finishes the host.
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

public class Fragment_ins_9 extends Fragment{
	
	private TypefaceUtil typeface = new TypefaceUtil();
	TextView tittle;

@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_nueve_layout,container, false);

        // These generic ids are resolved through rootView, so they refer to views inside
        // instruccion_nueve_layout.
        tittle = (TextView) rootView.findViewById(R.id.titulo_ins);

		WebView webView = (WebView) rootView.findViewById(R.id.instruccion_text);
		 webView.loadUrl("file:///android_asset/ins9.html");

			// tittle is already assigned at this point, which TipoLetra needs because it
			// dereferences that field.
			TipoLetra();
	        ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins_btn_salir);
			
			btnSalir.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The ORIGEN value is read from the Intent that started the host activity.
					Bundle extras = getActivity().getIntent().getExtras(); 
					
					if(extras != null){
						String origen = extras.getString("ORIGEN");
						Log.e("ORIGEN",origen);
						// Only the exact string "Splash" starts BienvenidaActivity. The host
						// finishes after the new activity is started.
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

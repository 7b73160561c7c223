/*
 * Builds one instruction page. onCreateView inflates its layout, loads the bundled ins2.html asset
 * into a WebView, sets the title's typeface through TipoLetra and wires an exit button. What the
 * button does depends on the host activity's launch Intent. With no extras it just finishes the
 * host. With an ORIGEN extra of "Splash" it starts BienvenidaActivity and then finishes the host.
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

public class Fragment_ins_2 extends Fragment{
	private TypefaceUtil typeface = new TypefaceUtil();
	TextView tittle;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
		ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_dos_layout,container, false);

		// TipoLetra dereferences tittle, so this lookup has to happen before the call on the next
		// line.
		tittle = (TextView) rootView.findViewById(R.id.titulo_ins_2);
		TipoLetra();

		WebView webView = (WebView) rootView.findViewById(R.id.instruccion2_text);
		 webView.loadUrl("file:///android_asset/ins2.html");
		ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins2_btn_salir);
		
			
		btnSalir.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The extras belong to the Intent that launched the host activity, not to this
				// fragment's arguments.
				Bundle extras = getActivity().getIntent().getExtras(); 
				
				if(extras != null){
					String origen = extras.getString("ORIGEN");
					Log.e("ORIGEN",origen);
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
		
		// getActivity() is non-null here because TipoLetra is only called from onCreateView, which
		// runs while the fragment is attached.
		tittle.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
		
	}

}

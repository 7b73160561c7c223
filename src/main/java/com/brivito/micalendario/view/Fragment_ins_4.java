/*
 * Builds one instruction page from instruccion_cuatro_layout and shows the bundled ins4.html asset
 * in a WebView. onCreateView finds the title and gives it the typeface from TypefaceUtil through
 * TipoLetra. It then wires the exit button, whose behaviour comes from the host activity's launch
 * Intent. With no extras the host simply finishes. With an ORIGEN extra of "Splash",
 * BienvenidaActivity is started and then the host finishes.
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

public class Fragment_ins_4 extends Fragment{
	
	private TypefaceUtil typeface = new TypefaceUtil();
	ImageButton comenzar;
	TextView tittle;

	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {        
	        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.instruccion_cuatro_layout,container, false);

	        comenzar = (ImageButton) rootView.findViewById(R.id.ins4_btn_salir);
	        // tittle must be assigned before TipoLetra runs a few lines below, or that call would
	        // dereference null.
	        tittle = (TextView) rootView.findViewById(R.id.titulo_ins_4);

			WebView webView = (WebView) rootView.findViewById(R.id.instruccion4_text);
			 webView.loadUrl("file:///android_asset/ins4.html");
			TipoLetra();
	        
	        ImageButton btnSalir = (ImageButton) rootView.findViewById(R.id.ins4_btn_salir);
			
			btnSalir.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					// The extras come from the Intent that started the host activity, not from
					// fragment arguments.
					Bundle extras = getActivity().getIntent().getExtras(); 
					
					if(extras != null){
						String origen = extras.getString("ORIGEN");
						Log.e("ORIGEN",origen);
						// Only an ORIGEN of exactly "Splash" takes this branch. startActivity is
						// called before finish() so BienvenidaActivity replaces the host.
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
			
			// getActivity() provides the assets for the typeface lookup. It is valid here because
			// the call happens inside onCreateView.
			tittle.setTypeface(typeface.getTypefaceAbel_Regular(getActivity().getAssets()));
			
		}
}

package com.brivito.micalendario.view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;

import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.params.controller.ParamsController;

public class SplashActivity extends Activity {
	 
	SharedPreferences mPrefs;
	final String mostrarInstPref = "MostrarInstrucciones";
	  
    @Override
    protected void onCreate(Bundle SavedInstanceState) {
        super.onCreate(SavedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_layout);
        
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Boolean mostrarInst = mPrefs.getBoolean(mostrarInstPref, false);
        
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() { 
                // Back during the delay closed the splash: nothing more is opened.
                if (isFinishing()) return;
                Intent mainIntent;
                //Si no se han mostrado las instrucciones las muestra por primera vez
                if(!mostrarInst){

                	mainIntent = new Intent(SplashActivity.this, InstruccionesSlide.class);
                	mainIntent.putExtra("ORIGEN", "Splash");
                	SplashActivity.this.startActivity(mainIntent);
                	SplashActivity.this.finish();
                }else{
                	//SI no, Primero validamos si tiene duracion de ciclo o ha ingresado los datos de perfil
        			boolean hasDuration = ParamsController.hasDuration();
                	if (CalendarioController.ConCalendario() == 0 && (hasDuration || ParamsController.isRegistered())) {
                		mainIntent = new Intent(SplashActivity.this, DuracionCicloActivity.class);
                		SplashActivity.this.startActivity(mainIntent);
            			SplashActivity.this.finish();
                	}else{
                		//Luego validamos si no hay bd y mostramos la bienvenida
                		if (CalendarioController.ConCalendario() == 0){
                			mainIntent = new Intent(SplashActivity.this, BienvenidaActivity.class);
                			SplashActivity.this.startActivity(mainIntent);
                			SplashActivity.this.finish();
                		}else{
                			//Finalmente lo redireccionamos a la pantalla de información
                        	mainIntent = new Intent(SplashActivity.this, InfoActivity.class);
                        	SplashActivity.this.startActivity(mainIntent);
                        	SplashActivity.this.finish();
                		}
                	}
                }
                SharedPreferences.Editor editor = mPrefs.edit();
    			editor.putBoolean(mostrarInstPref, true);
    			editor.commit();
            }
        }, 3000);
    }
}

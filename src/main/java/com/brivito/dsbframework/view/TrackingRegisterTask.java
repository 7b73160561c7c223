/*
 * Registers the device for GCM push messages when no registration ID is stored yet, and runs that
 * check inside a LoadTaskDialog. Only loadingData does any work; the before and after hooks are
 * empty.
 */
package com.brivito.dsbframework.view;

import android.util.Log;
import android.widget.Toast;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.dsbframework.external.FrameworkConstants;
import com.brivito.dsbframework.util.CommonUtilities;
import com.google.android.gcm.GCMRegistrar;

public class TrackingRegisterTask{

	Loadingable loadingable = new Loadingable() {
		
		@Override
		public void loadingData() {
			
			String registrationId = GCMRegistrar.getRegistrationId(DSBApplication.getContext());
			
			// A null or empty ID means there is no registration yet. Registration is attempted
			// only when the device is online; otherwise a short toast is shown.
			if(registrationId==null || registrationId.equals("")){
												
				if(CommonUtilities.isOnline(DSBApplication.getContext()))
					GCMRegistrar.register(DSBApplication.getContext(), FrameworkConstants.SENDER_ID);
				else
					Toast.makeText(DSBApplication.getContext(), "No existe una conexion a internet.", Toast.LENGTH_SHORT).show();
				
			}
			else
			{			
				Log.d("Login", "Already registered");			
			}
		}
		
		@Override
		public void beforeLoadingData() {									
			
		}
		
		@Override
		public void afterLoadingData() {									
			
		}
	};
	
	/**
	 * This field is declared after loadingable because field initializers run in textual order, so
	 * the callback is already non-null when it is passed here.
	 */
	LoadTaskDialog loadTaskDialog = new LoadTaskDialog(loadingable, "Registrando Equipo en Servidores.");
	
	public void execute(){
		loadTaskDialog.execute();
	}
	
}

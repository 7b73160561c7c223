/*
 * Unregisters the device from GCM inside a LoadTaskDialog, with all work in loadingData and empty
 * before and after hooks; execute only starts the dialog task.
 */
package com.brivito.dsbframework.view;

import com.brivito.dsbframework.DSBApplication;
import com.google.android.gcm.GCMRegistrar;

public class TrackingUnregisterTask {

	Loadingable loadingable = new Loadingable() {
		@Override
		public void loadingData() {	
			
			GCMRegistrar.unregister(DSBApplication.getContext());
		}
		
		@Override
		public void beforeLoadingData() {									
			
		}
		
		@Override
		public void afterLoadingData() {									
			
		}
	};
	
	LoadTaskDialog loadTaskDialog = new LoadTaskDialog(loadingable, "Registrando Equipo en Servidores.");
	
	public void execute(){
		loadTaskDialog.execute();
	}
	
}

package com.brivito.dsbframework.push;

/**
 * Interfaz para procesar los resultados del registro en Google
 */
public interface GCMRegistrationHandler {
    	
	/**
	 * Método llamado en caso de que el registro termine con un error.
	 * @param message Mensaje de error
	 */
	public void didFinishGCMRegistrationWithError(String message);

	/**
	 * Método llamado en caso de que el registro termine correctamente.
	 * @param regid Token de registro GCM
	 */
	public void didFinishGCMRegistrationWithId(String regid);
	
	/**
	 * Método llamado cuando el token de registro es eliminado correctamente
	 */
	public void didFinishGCMUnregistrationWithId();

}

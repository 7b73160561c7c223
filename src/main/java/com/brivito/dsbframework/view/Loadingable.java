package com.brivito.dsbframework.view;

/**
 * Esta interfaz es utilizada para identificar a las clases que encapsularan acciones
 * a realizar en threads.
 *
 */
public interface Loadingable {
	/**
	 * Called before loadingData; the tasks here leave it empty.
	 */
	public void beforeLoadingData();
	public void loadingData();
	public void afterLoadingData();
}

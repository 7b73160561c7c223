package com.brivito.dsbframework.scanner;

import android.os.AsyncTask;

/**
 * Interfaz para ejecutar una tarea asincrónica
 *
 */
public interface AsyncTaskExecInterface {

	<T> void execute(AsyncTask<T,?,?> task, T... args);

}

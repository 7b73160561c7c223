package com.brivito.dsbframework.view;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.Toast;

import com.brivito.dsbframework.DSBApplication;

/**
 * Runs a Loadingable: beforeLoadingData and afterLoadingData on the UI thread, loadingData on a
 * thread of its own (with a looper, so it may show toasts), with the message shown meanwhile.
 */
public class LoadTaskDialog {

	private Loadingable loadingable;
	private String message;

	public LoadTaskDialog(Loadingable loadingable, String message) {
		this.loadingable = loadingable;
		this.message = message;
	}

	public void execute() {
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		final HandlerThread thread = new HandlerThread("LoadTaskDialog");
		loadingable.beforeLoadingData();
		Toast.makeText(DSBApplication.getContext(), message, Toast.LENGTH_SHORT).show();
		thread.start();
		new Handler(thread.getLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					loadingable.loadingData();
				} finally {
					thread.quitSafely();
					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							loadingable.afterLoadingData();
						}
					});
				}
			}
		});
	}
}

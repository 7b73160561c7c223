/*
 * Runs TrackingRegisterTask and TrackingUnregisterTask against GCMRegistrar with the sender id
 * set, first with no active network and then with the network restored. Each task's work runs on a
 * thread named LoadTaskDialog. The test therefore waits for that thread to end and drains the main
 * looper before it reads the toast and the registration id.
 */
package com.brivito.dsbframework.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.dsbframework.external.FrameworkConstants;
import com.brivito.micalendario.AppTestBase;
import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Push registration and unregistration through LoadTaskDialog. */
public class TrackingTaskTest extends AppTestBase {

	/** Waits, ten seconds at most, until LoadTaskDialog's thread has ended and its result ran. */
	private static void awaitLoadTask() throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (loadThreadAlive() && System.currentTimeMillis() < end) {
			idle();
			Thread.sleep(10);
		}
		idle();
	}

	/**
	 * Finds the worker by name among all threads; any live thread with that name keeps the wait
	 * going.
	 */
	private static boolean loadThreadAlive() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("LoadTaskDialog") && t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void registersOnlyOnlineAndOnceThenUnregisters() throws Exception {
		Context context = DSBApplication.getContext();
		FrameworkConstants.SENDER_ID = "123456";
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The original network info is kept so it can be put back after the offline run.
		NetworkInfo network = cm.getActiveNetworkInfo();

		// With no active network the task shows the no-connection toast and leaves the
		// registration id empty.
		shadowOf(cm).setActiveNetworkInfo(null);
		new TrackingRegisterTask().execute();
		awaitLoadTask();
		assertEquals("No existe una conexion a internet.", ShadowToast.getTextOfLatestToast());
		assertEquals("", GCMRegistrar.getRegistrationId(context));

		shadowOf(cm).setActiveNetworkInfo(network);
		new TrackingRegisterTask().execute();
		awaitLoadTask();
		assertEquals("Registrando Equipo en Servidores.", ShadowToast.getTextOfLatestToast());
		String id = GCMRegistrar.getRegistrationId(context);
		// The id must begin with the sender id and a colon; the id is the assertion message, so a
		// failure prints it.
		assertTrue(id, id.startsWith("123456:"));

		// A second registration leaves the id unchanged, so an already registered device keeps its
		// id.
		new TrackingRegisterTask().execute();
		awaitLoadTask();
		assertEquals(id, GCMRegistrar.getRegistrationId(context));

		new TrackingUnregisterTask().execute();
		awaitLoadTask();
		assertEquals("", GCMRegistrar.getRegistrationId(context));
	}
}

package com.brivito.micalendario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.brivito.dsbframework.DSBApplication;
import com.brivito.dsbframework.model.DB.BeanDB;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Calendar;

import backend.BackendServer;

/**
 * Runs the app as its host does here: MiCalendario from the manifest, its backend on the stand-in
 * server, AsyncTasks run in place so each job finishes before the test reads its outcome.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	protected static BackendServer server;

	@Before
	public void startHost() throws Exception {
		if (server == null) {
			server = BackendServer.start();
		}
		pointAppAt(server.baseUrl());
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		// The database path was fixed by the first test; each test opens its own, fresh one.
		com.brivito.micalendario.persistencia.CalendarioConstants.DATABASE_PATH = Environment
				.getExternalStorageDirectory().toString();
		RuntimeEnvironment.getApplication().onCreate();
		// BeanDB keeps the database it saw first; each test's application opens its own.
		Field db = BeanDB.class.getDeclaredField("db");
		db.setAccessible(true);
		db.set(null, DSBApplication.getDB());
	}

	public static void pointAppAt(String base) {
		CalendarioConstants.SERVER_COUNTRY_URL = base + "/listar";
		CalendarioConstants.SERVER_REGISTER_URL = base + "/registro";
		CalendarioConstants.SERVER_CALENDAR_REGISTER_URL = base + "/calendario";
		CalendarioConstants.SERVER_CALENDAR_RECOVER_URL = base + "/recuperar";
		CalendarioConstants.SERVER_APPOINTMENT_URL = base + "/citas";
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return Robolectric.buildActivity(activity).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/**
	 * Starts the screen with its tasks held until onCreate has returned, as on a device, where a
	 * request started in onCreate outlasts it (the place screens clear the shared response just
	 * after starting the country request).
	 */
	protected static <T extends Activity> T startLoaded(Class<T> activity) {
		ArrayDeque<Runnable> held = new ArrayDeque<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		T a = start(activity);
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		while (!held.isEmpty()) {
			held.poll().run();
		}
		idle();
		return a;
	}

	/** A request to the stand-in server's own API, as from another phone; gives its reply. */
	protected static JsonObject post(String path, String json) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(json.getBytes("UTF-8"));
		return JsonParser.parseReader(new InputStreamReader(c.getInputStream(), "UTF-8"))
				.getAsJsonObject();
	}

	/** Registers an account through the stand-in server's own API and gives its user code. */
	protected static String register(String correo) throws Exception {
		return post("/registro", "{\"correo\":\"" + correo + "\",\"contrasenia\":\"x\"}")
				.getAsJsonObject("data").get("codigo_usuario").getAsString();
	}

	/** Local midnight of the day (month as Calendar counts it), as the calendar stores days. */
	protected static long day(int year, int month, int dayOfMonth) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, dayOfMonth);
		return c.getTimeInMillis();
	}

	protected static long plusDays(long day, int days) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(day);
		c.add(Calendar.DATE, days);
		return c.getTimeInMillis();
	}

	/**
	 * The activity that the given one started last, and fails when it is not of the given class.
	 */
	protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}
}

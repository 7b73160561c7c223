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

import java.lang.reflect.Field;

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
	 * The activity that the given one started last, and fails when it is not of the given class.
	 */
	protected static Intent nextStarted(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
		org.junit.Assert.assertEquals(expected.getName(), next.getComponent().getClassName());
		return next;
	}
}

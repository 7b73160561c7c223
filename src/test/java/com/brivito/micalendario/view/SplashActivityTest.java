/*
 * Checks where the splash screen sends the user. Each check starts the splash, lets the main
 * looper run three seconds of delayed work, and then expects one given next activity with the
 * splash finishing. The first run goes to the instructions and sets MostrarInstrucciones; later
 * runs are routed by the stored params and cycle rows.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

public class SplashActivityTest extends AppTestBase {

	private Activity splashRoutesTo(Class<? extends Activity> expected) {
		Activity splash = start(SplashActivity.class);
		// Navigation posted with a delay of up to three seconds runs here; a longer delay would
		// leave no started activity and fail the check.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		nextStarted(splash, expected);
		assertTrue(splash.isFinishing());
		return splash;
	}

	@Test
	public void firstRunShowsTheInstructionsOnce() {
		splashRoutesTo(InstruccionesSlide.class);
		assertTrue(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.getBoolean("MostrarInstrucciones", false));
		splashRoutesTo(BienvenidaActivity.class);
	}

	@Test
	public void laterRunsRouteByWhatIsStored() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("MostrarInstrucciones", true).commit();
		splashRoutesTo(BienvenidaActivity.class);

		// Rows accumulate across the steps of this test, so each route is decided with all the
		// rows added before it.
		ParamsBean pb = new ParamsBean();
		pb.setCicleDuration(27);
		ParamsController.addParam(pb);
		splashRoutesTo(DuracionCicloActivity.class);

		pb = new ParamsBean();
		pb.setUserid("1001");
		ParamsController.addParam(pb);
		splashRoutesTo(DuracionCicloActivity.class);

		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(System.currentTimeMillis());
		CalendarioBean.tableHelper.insertEntity(cb);
		splashRoutesTo(InfoActivity.class);
		// The splash itself adds no cycle row on its way to InfoActivity.
		assertEquals(1, CalendarioBean.tableHelper.countAllRows());
	}
}

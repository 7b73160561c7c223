/*
 * Checks the cycle-length screen for a user registered on the test server. The chosen length is
 * stored in the local profile, sent to the server and confirmed by a toast, and the flow-intensity
 * screen follows.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


public class DuracionCicloActivityTest extends AppTestBase {

	@Test
	public void chosenLengthIsStoredSentForARegisteredUserAndFlowIntensityOpens() throws Exception {
		ParamsBean registrada = new ParamsBean();
		registrada.setUserid(register("ciclo@correo.pe"));
		ParamsController.addParam(registrada);

		DuracionCicloActivity a = start(DuracionCicloActivity.class);
		Spinner spinner = (Spinner) a.findViewById(R.id.dur_ciclo_spinner);
		// Spinner position 10 shows "30", yet 29 is stored and sent, so the saved length is one
		// less than the shown one.
		assertEquals("30", spinner.getAdapter().getItem(10));
		spinner.setSelection(10);
		idle();
		a.findViewById(R.id.btn_siguiente).performClick();
		idle();

		ParamsBean pb = ParamsController.getParamsBean();
		assertEquals(29, pb.getCicleDuration());
		assertEquals(5, pb.getPeriodDuration());
		assertEquals(registrada.getUserid(), pb.getUserid());
		assertEquals("29", server.user("ciclo@correo.pe").get("Duracion").getAsString());
		assertEquals("Se actualizó correctamente.", ShadowToast.getTextOfLatestToast());
		nextStarted(a, IntensidadFlujoActivity.class);
	}

}

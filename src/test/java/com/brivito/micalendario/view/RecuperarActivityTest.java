/*
 * Runs the recovery screen against account data that was first sent with post: a registration,
 * then cycle settings and a cycle under calendario. Each test then fills the screen's email and
 * password fields and clicks its Recuperar button. It then checks what ended up on the device: the
 * latest toast, the ParamsBean profile, the CalendarioBean cycles, the SintomasBean symptoms and
 * the next activity started. The first test covers a full restore, the second a refused password,
 * and the third a stored day whose date text cannot be read.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.controller.CalendarioController;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.estados.controller.SintomasController;
import com.brivito.micalendario.estados.entities.SintomasBean;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

public class RecuperarActivityTest extends AppTestBase {

	@Test
	public void recoveryOnAFreshInstallRestoresProfileCyclesFlowIntimacyAndSymptoms() throws Exception {
		// The codigo_usuario read from the registration reply is the id that every calendario post
		// uses, and the userid expected on the device after recovery.
		String codigo = post("/registro", "{\"nombres\":\"Rosa\",\"apellidos\":\"Mamani\","
				+ "\"correo\":\"rosa@correo.pe\",\"contrasenia\":\"clave\",\"contrasenia1\":\"clave\","
				+ "\"fechanacimiento\":\"5/3/1990\",\"pais\":\"1\",\"departamento\":\"2\","
				+ "\"distrito\":\"7\"}").getAsJsonObject("data").get("codigo_usuario").getAsString();
		// Option 1 carries only the cycle and period lengths, 27 and 5, which are expected back
		// from getCicleDuration and getPeriodDuration.
		post("/calendario", "{\"opcion\":1,\"idUsuario\":\"" + codigo
				+ "\",\"Duracion\":27,\"DuracionPeriodo\":5}");
		// flujo is the day sent with flow intensity 2, and intimidad the day sent with intimidad
		// "1".
		long inicio = day(2024, Calendar.MARCH, 1), flujo = day(2024, Calendar.MARCH, 2), intimidad = day(2024, Calendar.MARCH, 12);
		// Option 2 sends one cycle with two days in yyyy-MM-dd form. Only 2 March has symptoms,
		// and 12 March sends an empty list.
		post("/calendario", "{\"opcion\":2,\"idUsuario\":\"" + codigo + "\",\"idCiclo\":1,"
				+ "\"fechaInicioCiclo\":" + inicio + ",\"fechaFinPeriodo\":" + day(2024, Calendar.MARCH, 5)
				+ ",\"fechaFinCiclo\":" + day(2024, Calendar.MARCH, 28) + ",\"fechaOvulacion\":" + day(2024, Calendar.MARCH, 15)
				+ ",\"dias\":[{\"idDia\":\"20240202\",\"fecha\":\"2024-03-02\",\"intimidad\":\"0\","
				+ "\"intensidad\":2,\"sintomas\":[{\"acne\":1,\"dolorespalda\":0,\"hinchazon\":2,"
				+ "\"dolorcuerpo\":0,\"calambre\":3,\"mancha\":0,\"dolorcabeza\":1}]},"
				+ "{\"idDia\":\"20240212\",\"fecha\":\"2024-03-12\",\"intimidad\":\"1\","
				+ "\"sintomas\":[]}]}");

		RecuperarActivity a = start(RecuperarActivity.class);
		recover(a, "rosa@correo.pe", "clave");

		assertEquals("Datos recuperados correctamente.", ShadowToast.getTextOfLatestToast());
		ParamsBean pb = ParamsController.getParamsBean();
		assertEquals(codigo, pb.getUserid());
		assertEquals("Rosa", pb.getName());
		assertEquals("5/3/1990", pb.getBirthday());
		assertEquals("clave", pb.getPassword());
		// The district goes out as the text "7" and is expected back as the int 7.
		assertEquals(7, pb.getDistrict());
		assertEquals(27, pb.getCicleDuration());
		assertEquals(5, pb.getPeriodDuration());
		ArrayList<CalendarioBean> ciclos = new CalendarioController().getListCalendarioBean();
		assertEquals(1, ciclos.size());
		CalendarioBean cb = ciclos.get(0);
		assertEquals(inicio, cb.getChosenDate());
		assertEquals(day(2024, Calendar.MARCH, 28), cb.getFechaFinCiclo());
		// The flow day is expected as its timestamp text with the level appended. For example, a
		// day at 1000 ms with intensity 2 would read "10002".
		assertEquals(flujo + "2", cb.getDiaIntensidad());
		assertEquals(String.valueOf(intimidad), cb.getAuxDiaIntimidad());
		assertEquals(1, cb.getEnviado());
		// Symptoms are looked up by the flow day. The sent acne 1, calambre 3 and dolorcabeza 1
		// are expected as estallidos, calambres and dolorCabeza.
		SintomasBean sb = SintomasController.getSintomasBean(flujo);
		assertEquals(1, sb.getEstallidos());
		assertEquals(3, sb.getCalambres());
		assertEquals(1, sb.getDolorCabeza());
		// Exactly one day with symptoms is expected, because the 12 March entry sent none.
		assertEquals(1, SintomasController.conSintomas());
		nextStarted(a, CalendarioActivity.class);
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndRestoresNothing() throws Exception {
		// Only correo and contrasenia are registered, since a failing login needs no other profile
		// data.
		post("/registro", "{\"correo\":\"luz@correo.pe\",\"contrasenia\":\"buena\"}");

		RecuperarActivity a = start(RecuperarActivity.class);
		recover(a, "luz@correo.pe", "mala");

		assertEquals("Correo o contraseña incorrectos.", ShadowToast.getTextOfLatestToast());
		// A refused login must leave no params row, no cycle and no next screen.
		assertEquals(0, ParamsBean.tableHelper.countAllRows());
		assertEquals(0, CalendarioController.ConCalendario());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void aStoredDayThatCannotBeReadStopsTheRecoveryOnThisScreen() throws Exception {
		String codigo = register("sol@correo.pe");
		post("/calendario", "{\"opcion\":1,\"idUsuario\":\"" + codigo + "\",\"Duracion\":27,\"DuracionPeriodo\":5}");
		// The day's fecha "2 de marzo" is not in the yyyy-MM-dd form that the first test sends,
		// and the four cycle dates are plain small numbers. The test only requires that the screen
		// starts no next activity.
		post("/calendario", "{\"opcion\":2,\"idUsuario\":\"" + codigo + "\",\"fechaInicioCiclo\":1,"
				+ "\"fechaFinPeriodo\":2,\"fechaFinCiclo\":3,\"fechaOvulacion\":4,"
				+ "\"dias\":[{\"fecha\":\"2 de marzo\",\"intensidad\":2}]}");

		RecuperarActivity a = start(RecuperarActivity.class);
		recover(a, "sol@correo.pe", "x");

		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/**
	 * Buttons are found by text through findViewsWithText, which matches case-insensitively on any
	 * text containing "Recuperar", so every such Button is clicked. If none is found, nothing is
	 * clicked and the assertions of the calling test fail.
	 */
	private static void recover(Activity a, String correo, String contrasena) {
		((EditText) a.findViewById(R.id.et_email)).setText(correo);
		((EditText) a.findViewById(R.id.et_contrasena)).setText(contrasena);
		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, "Recuperar", View.FIND_VIEWS_WITH_TEXT);
		for (View v : found) {
			if (v instanceof Button) {
				v.performClick();
			}
		}
		idle();
	}


}

/*
 * Tests the profile screen PerfilActivity for a user created on the test server through /registro.
 * The stored profile prefills the form, and "Guardar cambios" sends the changes, stores them
 * locally and closes the screen. A failed reply or a missing password leaves the screen open with
 * a toast. CalendarioConstants.SERVER_REGISTER_URL is a static that the test points away and then
 * back with pointAppAt, so the later steps depend on that order.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.CalendarioConstants;
import com.brivito.micalendario.R;
import com.brivito.micalendario.params.controller.ParamsController;
import com.brivito.micalendario.params.entities.ParamsBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

public class PerfilActivityTest extends AppTestBase {

	@Test
	public void storedProfileShowsAndAnUpdateReachesTheServerAndIsStored() throws Exception {
		// The server's reply carries the new user id under data.codigo_usuario, and the same id
		// goes into the local profile.
		String codigo = post("/registro", "{\"nombres\":\"Lucia\",\"apellidos\":\"Rojas\",\"correo\":\"lucia@correo.pe\","
				+ "\"contrasenia\":\"vieja\",\"fechanacimiento\":\"9/9/1995\",\"pais\":\"1\","
				+ "\"departamento\":\"2\",\"distrito\":\"7\"}").getAsJsonObject("data")
				.get("codigo_usuario").getAsString();
		ParamsController.addParam(new ParamsBean(codigo, 27, 5, "Lucia", "Rojas", "9/9/1995",
				"lucia@correo.pe", "vieja", "vieja", 1, 2, 7));

		PerfilActivity a = startLoaded(PerfilActivity.class);
		assertEquals("Lucia", text(a, R.id.et_nombre));
		assertEquals("Rojas", text(a, R.id.et_apellidos));
		assertEquals("lucia@correo.pe", text(a, R.id.et_email));
		assertEquals("9/9/1995", text(a, R.id.et_cumple));
		// The district spinner's selection follows the stored district code 7.
		assertEquals("Yanahuara", ((Spinner) a.findViewById(R.id.spinner_distrito)).getSelectedItem());

		ArrayList<View> found = new ArrayList<View>();
		a.getWindow().getDecorView().findViewsWithText(found, "Guardar cambios", View.FIND_VIEWS_WITH_TEXT);
		// With no reply, or without a password, the change is not made and the screen stays.
		CalendarioConstants.SERVER_REGISTER_URL = server.baseUrl() + "/ninguna";
		// With the URL pointed at /ninguna, the update gets the "ERROR" toast.
		found.get(0).performClick();
		idle();
		assertEquals("ERROR", ShadowToast.getTextOfLatestToast());
		// Restores the server's address before the next click, so the next failure comes from the
		// empty password fields alone.
		pointAppAt(server.baseUrl());
		found.get(0).performClick();
		idle();
		assertEquals("Ingrese el correo y la contraseña.", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		((EditText) a.findViewById(R.id.et_nombre)).setText("Lucía");
		((EditText) a.findViewById(R.id.et_contrasena)).setText("nueva");
		((EditText) a.findViewById(R.id.et_recontrasena)).setText("nueva");
		found.get(0).performClick();
		idle();

		assertEquals("Datos actualizados correctamente.", ShadowToast.getTextOfLatestToast());
		JsonObject user = server.user("lucia@correo.pe");
		assertEquals("Lucía", user.get("nombres").getAsString());
		assertEquals("nueva", user.get("contrasenia").getAsString());
		// The update keeps the user's existing id.
		assertEquals(codigo, user.get("codigo_usuario").getAsString());
		ParamsBean pb = ParamsController.getParamsBean();
		assertEquals(codigo, pb.getUserid());
		assertEquals("Lucía", pb.getName());
		assertEquals("nueva", pb.getPassword());
		// Values the form did not change, the place and cycle values, survive the local update.
		assertEquals(7, pb.getDistrict());
		assertEquals(27, pb.getCicleDuration());
		assertEquals(5, pb.getPeriodDuration());
		assertTrue(a.isFinishing());
	}

	private static String text(PerfilActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}


}

/*
 * Tests the first-cycle screen IntensidadFlujoActivity. A start date chosen in its
 * DatePickerDialog and a flow level make one confirmed cycle in CalendarioBean's table and open
 * the calendar. A missing date or level gives a toast and stores nothing. The cycle length comes
 * from the static DuracionCicloActivity.cantidadDias, which the first test sets before the screen
 * starts.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.brivito.dsbframework.controller.persistence.Entity;
import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.entities.CalendarioBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

public class IntensidadFlujoActivityTest extends AppTestBase {


	/** The picked start day and flow level become the first stored cycle; the calendar opens. */
	@Test
	public void firstCycleIsStoredWithItsFlowAndTheCalendarOpens() {
		DuracionCicloActivity.cantidadDias = 27; // "28" chosen on the previous screen
		IntensidadFlujoActivity activity = start(IntensidadFlujoActivity.class);

		activity.findViewById(R.id.int_flujo_etDia).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MARCH is month index 2, but the field shows 3: the text gives day/month/year
		// with a one-based month.
		picker.updateDate(2020, Calendar.MARCH, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("5/3/2020", ((EditText) activity.findViewById(R.id.int_flujo_etDia)).getText().toString());
		((RadioButton) activity.findViewById(R.id.int_flujo_rdbMucho)).setChecked(true);
		activity.findViewById(R.id.int_flujo_btn_iniciar).performClick();

		long start = day(2020, Calendar.MARCH, 5);
		List<Entity> stored = CalendarioBean.tableHelper.getEntities(null, null);
		assertEquals(1, stored.size());
		CalendarioBean cb = (CalendarioBean) stored.get(0);
		assertEquals(start, cb.getChosenDate());
		// Heavy flow is stored as the digit 3 after the start day's millis.
		assertEquals(start + "3", cb.getDiaIntensidad());
		// From 5 March: period to 9 March (five days), ovulation on 19 March (start + 14) and end
		// on 1 April (start + 27, the cantidadDias value).
		assertEquals(day(2020, Calendar.MARCH, 9), cb.getTerPeriodo());
		assertEquals(day(2020, Calendar.APRIL, 1), cb.getFechaFinCiclo());
		assertEquals(day(2020, Calendar.MARCH, 19), cb.getDiaOvulacion());
		assertEquals(27, cb.getDuracionCiclo());
		assertEquals(1, cb.getCicloConfirmado());
		nextStarted(activity, CalendarioActivity.class);
		assertTrue(activity.isFinishing());
	}

	/** The cycle starts only with a date and a flow level, each asked for in turn. */
	@Test
	public void startNeedsADateAndAFlowLevel() {
		IntensidadFlujoActivity activity = start(IntensidadFlujoActivity.class);
		((RadioButton) activity.findViewById(R.id.int_flujo_rdbPoco)).setChecked(true);
		activity.findViewById(R.id.int_flujo_btn_iniciar).performClick();
		assertEquals("Debe ingresar una fecha", ShadowToast.getTextOfLatestToast());

		activity = start(IntensidadFlujoActivity.class);
		activity.findViewById(R.id.int_flujo_etDia).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Accepting the dialog unchanged still fills the date, so only the missing flow level is
		// reported.
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		activity.findViewById(R.id.int_flujo_btn_iniciar).performClick();
		assertEquals("Deberá seleccionar una intensidad de flujo.", ShadowToast.getTextOfLatestToast());

		// Neither failed attempt may store a cycle or start another screen.
		assertEquals(0, CalendarioBean.tableHelper.countAllRows());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}

/*
 * Robolectric tests of InfoActivity's cycle summary, the tip fragments and the ovulation, risk and
 * fertile-window screens. Cycles are written straight to CalendarioBean's table, dated relative to
 * today's local midnight by todayPlus. Each expected text is built with the same d 'de' MMMM
 * pattern. shown gives null for a hidden text view, so visibility and text are checked in one
 * assertion. The tip and day screens are checked in loops over tables of screen, view id and
 * expected text.
 */
package com.brivito.micalendario.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.entities.CalendarioBean;
import com.brivito.micalendario.view.tips.FragmentTip11;
import com.brivito.micalendario.view.tips.FragmentTip12;
import com.brivito.micalendario.view.tips.FragmentTip4;
import com.brivito.micalendario.view.tips.FragmentTip6;
import com.brivito.micalendario.view.tips.FragmentTip7;
import com.brivito.micalendario.view.tips.FragmentTip8;
import com.brivito.micalendario.view.tips.FragmentTip9;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class InfoActivityTest extends AppTestBase {

	/**
	 * Local midnight today, moved by the given days; with every time field zeroed, cycle dates
	 * compare as whole days.
	 */
	private static long todayPlus(int days) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, days);
		return c.getTimeInMillis();
	}

	/** A 28-day cycle as IntensidadFlujoActivity and NuevoMes store it. */
	private static void storeCycle(int startFromToday) {
		// For a start s: period through s + 4, ovulation at s + 14, end at s + 27; the next period
		// is expected the day after the end.
		CalendarioBean cb = new CalendarioBean();
		cb.setChosenDate(todayPlus(startFromToday));
		cb.setTerPeriodo(todayPlus(startFromToday + 4));
		cb.setFechaFinCiclo(todayPlus(startFromToday + 27));
		cb.setDiaOvulacion(todayPlus(startFromToday + 14));
		cb.setDuracionCiclo(27);
		cb.setCicloConfirmado(1);
		CalendarioBean.tableHelper.insertEntity(cb);
	}

	private static String shown(Activity activity, int id) {
		TextView tv = (TextView) activity.findViewById(id);
		return tv.getVisibility() == View.VISIBLE ? tv.getText().toString() : null;
	}

	private static String fecha(long day) {
		// The trailing space lets the date sit between "El " and the following words, as the
		// screen's text does; the month name comes from the default locale.
		return new SimpleDateFormat("d 'de' MMMM ").format(day);
	}

	/** Today's cycle gives the next period, the fertile phase and the ovulation date; the button opens the calendar. */
	@Test
	public void infoShowsTodaysCycleAndOpensTheCalendar() {
		storeCycle(-10);
		InfoActivity activity = start(InfoActivity.class);

		// storeCycle(-10) ends at today + 17, so the next period is today + 18; ovulation falls at
		// today + 4 and today counts as fertile.
		assertEquals("El " + fecha(todayPlus(18)) + "será tu próximo periodo", shown(activity, R.id.info1_tv));
		assertEquals("Estás en tu fase fértil", shown(activity, R.id.info2_tv));
		assertEquals("El " + fecha(todayPlus(4)) + "ovulas", shown(activity, R.id.info3_tv));

		activity.findViewById(R.id.irCalendario).performClick();
		nextStarted(activity, CalendarioActivity.class);
		assertTrue(activity.isFinishing());
	}

	/** Past ovulation the next stored cycle's ovulation is shown; with no cycle for today nothing is. */
	@Test
	public void afterOvulationTheNextOneIsShownAndWithoutACycleNothing() {
		storeCycle(-20);
		storeCycle(8);
		InfoActivity activity = start(InfoActivity.class);
		// The first cycle's ovulation (today - 6) has passed, so ovulation comes from the cycle
		// starting today + 8, at today + 22; today + 8 is both the day after the first cycle's end
		// and the second cycle's start.
		assertEquals("El " + fecha(todayPlus(8)) + "será tu próximo periodo", shown(activity, R.id.info1_tv));
		assertNull(shown(activity, R.id.info2_tv));
		assertEquals("El " + fecha(todayPlus(22)) + "ovulas", shown(activity, R.id.info3_tv));

		CalendarioBean.tableHelper.deleteAllEntities();
		activity = start(InfoActivity.class);
		assertNull(shown(activity, R.id.info1_tv));
		assertNull(shown(activity, R.id.info2_tv));
		assertNull(shown(activity, R.id.info3_tv));
	}

	/** On the cycle's last day, at any hour, the next period is the day after. */
	@Test
	public void theCycleLastDayStillShowsItsInfo() {
		// storeCycle(-27) ends at today's midnight, earlier than the current time, yet today must
		// still count as inside the cycle.
		storeCycle(-27);
		InfoActivity activity = start(InfoActivity.class);
		assertEquals("El " + fecha(todayPlus(1)) + "será tu próximo periodo", shown(activity, R.id.info1_tv));
	}

	/** Each tip shows its full text in a dialog when its text is tapped. */
	@Test
	public void tipsShowTheirFullText() {
		Object[][] tips = {
				{ new FragmentTip4(), R.id.tip4, R.string.Tip4Completo },
				{ new FragmentTip6(), R.id.tip6, R.string.Tip6Completo },
				{ new FragmentTip7(), R.id.tip7, R.string.Tip7Completo },
				{ new FragmentTip8(), R.id.tip8, R.string.Tip8Completo },
				{ new FragmentTip9(), R.id.tip9, R.string.Tip9Completo },
				{ new FragmentTip11(), R.id.tip11, R.string.Tip11Completo },
				{ new FragmentTip12(), R.id.tip12, R.string.Tip12Completo } };
		for (Object[] tip : tips) {
			// Each tip gets its own host activity, so the id lookup cannot find a view left by an
			// earlier tip.
			FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
			host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, (Fragment) tip[0]).commit();
			host.getSupportFragmentManager().executePendingTransactions();

			host.findViewById((Integer) tip[1]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Tip", shadowOf(dialog).getTitle().toString());
			assertEquals(host.getString((Integer) tip[2]), shadowOf(dialog).getMessage().toString());
		}
	}

	/** The ovulation, risk and fertile-window screens show their texts and open the appointment form. */
	@Test
	public void diaScreensShowTheirTextsAndAskForAnAppointment() {
		Object[][] screens = {
				{ DiaOvulacion.class, R.id.dia_ovulacion_titulo1, "Día de ovulación", R.id.dia_ovulacion_cita },
				{ DiaRiesgo.class, R.id.dia_riesgo_titulo3, "Día de riesgo", R.id.dia_riesgo_cita },
				{ DiaVentana.class, R.id.dia_ventana_titulo2, "Ventana fértil", R.id.dia_ventana_cita } };
		for (Object[] screen : screens) {
			@SuppressWarnings("unchecked")
			Activity activity = start((Class<Activity>) screen[0]);
			assertEquals(screen[2], shown(activity, (Integer) screen[1]));
			activity.findViewById((Integer) screen[3]).performClick();
			// None of them passes a CAUSA extra: CitaActivity keeps its causa empty.
			assertNull(nextStarted(activity, CitaActivity.class).getExtras());
		}
	}
}

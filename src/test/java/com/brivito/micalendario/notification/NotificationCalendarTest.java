/*
 * Tests that NotificationCalendar schedules its reminders with AlarmManager and that a scheduled
 * alarm, once fired, posts the expected notification. Robolectric shadows expose the scheduled
 * alarms and the posted notifications. fire sends an alarm's PendingIntent and idles, so the
 * receiver has run before the notification is looked up by its id. One test starts a cycle through
 * IntensidadFlujoActivity as a user would, and the other calls birthdayNotification and
 * nextCicleNotification directly and picks alarms by the id extra in their intents.
 */
package com.brivito.micalendario.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.brivito.micalendario.AppTestBase;
import com.brivito.micalendario.R;
import com.brivito.micalendario.view.DuracionCicloActivity;
import com.brivito.micalendario.view.IntensidadFlujoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

public class NotificationCalendarTest extends AppTestBase {

	/**
	 * The Robolectric application, used both for system services and as NotificationCalendar's
	 * context.
	 */
	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * The alarms the shadow AlarmManager has recorded so far.
	 */
	private static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	/** Fires the alarm as the alarm service does when it is due: its PendingIntent reaches the receiver. */
	private static Notification fire(ScheduledAlarm alarm, int id) throws Exception {
		// Sending the PendingIntent stands in for the alarm service delivering it when it is due.
		alarm.operation.send();
		// Lets the delivered intent be handled before the notification is looked up.
		idle();
		NotificationManager nm = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification posted under that id.
		return shadowOf(nm).getNotification(id);
	}


	/** A new cycle schedules the next-period reminder for the day NuevoMes projects; it shows when due. */
	@Test
	public void newCycleRemindsOfTheNextPeriodWhenItIsDue() throws Exception {
		// The cycle length the activity reads when it starts the cycle: 27 means 28-day cycles.
		DuracionCicloActivity.cantidadDias = 27;
		IntensidadFlujoActivity activity = start(IntensidadFlujoActivity.class);
		// The day field opens a DatePickerDialog, which the next lines fill and confirm as a
		// positive-button press would.
		activity.findViewById(R.id.int_flujo_etDia).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(2020, Calendar.MARCH, 5);
		picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
		((RadioButton) activity.findViewById(R.id.int_flujo_rdbNormal)).setChecked(true);
		// Starting the cycle is what schedules the reminder.
		activity.findViewById(R.id.int_flujo_btn_iniciar).performClick();

		// Exactly one alarm, the next-period reminder.
		assertEquals(1, alarms().size());
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// Start 5 March plus 28 days (the duration 27 plus one) lands on 2 April, the projected
		// next start.
		assertEquals(day(2020, Calendar.APRIL, 2), alarm.getTriggerAtMs());
		Notification shown = fire(alarm, NotificationCalendar.NEXT_CICLE_NOTIFICATION_ID);
		assertEquals("Próximo periodo", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hoy comienza tu próximo periodo.", shown.extras.getString(Notification.EXTRA_TEXT));
	}

	/**
	 * Finds the alarm whose intent carries this NotificationReceiver.EXTRA_ID; an intent without
	 * the extra reads as 0, and if no alarm matches the test fails.
	 */
	private static ScheduledAlarm alarm(int id) {
		for (ScheduledAlarm alarm : alarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(NotificationReceiver.EXTRA_ID, 0) == id) {
				return alarm;
			}
		}
		throw new AssertionError("no alarm " + id);
	}

	/** The birthday reminder falls on the next anniversary, today's included; it leaves the cycle reminder in place. */
	@Test
	public void birthdayRemindsOnTheNextAnniversary() throws Exception {
		NotificationCalendar calendar = new NotificationCalendar(context());
		// Today at the time day() gives for today's date, so trigger times are compared as whole
		// days.
		Calendar hoy = Calendar.getInstance();
		hoy.setTimeInMillis(day(hoy.get(Calendar.YEAR), hoy.get(Calendar.MONTH), hoy.get(Calendar.DAY_OF_MONTH)));
		Calendar cumple = (Calendar) hoy.clone();
		cumple.set(Calendar.YEAR, 1992);
		// The same month and day as today, in 1992: this year's anniversary is today, and today
		// still counts, so the trigger is hoy.
		calendar.birthdayNotification(cumple.getTime());
		assertEquals(hoy.getTimeInMillis(), alarm(NotificationCalendar.BIRTHDAY_NOTIFICATION_ID).getTriggerAtMs());

		// The cycle reminder is scheduled first, so the count below shows that rescheduling the
		// birthday leaves it in place.
		calendar.nextCicleNotification(27, hoy.getTimeInMillis());
		Calendar ayer = (Calendar) hoy.clone();
		ayer.add(Calendar.DATE, -1);
		cumple = (Calendar) ayer.clone();
		cumple.set(Calendar.YEAR, 1992);
		// A birthday that was yesterday has passed for this year, so the next one is a year after
		// ayer.
		calendar.birthdayNotification(cumple.getTime());
		ayer.add(Calendar.YEAR, 1);
		// The second birthday call replaced the first birthday alarm instead of adding one,
		// leaving it and the cycle alarm.
		assertEquals(2, alarms().size());
		assertEquals(ayer.getTimeInMillis(), alarm(NotificationCalendar.BIRTHDAY_NOTIFICATION_ID).getTriggerAtMs());

		// Fires the rescheduled birthday alarm and reads the notification posted under the same
		// id.
		Notification shown = fire(alarm(NotificationCalendar.BIRTHDAY_NOTIFICATION_ID), NotificationCalendar.BIRTHDAY_NOTIFICATION_ID);
		assertEquals("¡Feliz cumpleaños!", shown.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("MiCalendario te desea un feliz cumpleaños.", shown.extras.getString(Notification.EXTRA_TEXT));
	}
}

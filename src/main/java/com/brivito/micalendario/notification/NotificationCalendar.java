package com.brivito.micalendario.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.Date;

/**
 * Schedules the app's reminders with the alarm service; NotificationReceiver shows each one as a
 * notification when it is due.
 */
public class NotificationCalendar {

	public static final int BIRTHDAY_NOTIFICATION_ID = 1;
	public static final int NEXT_CICLE_NOTIFICATION_ID = 2;

	private Context context;

	public NotificationCalendar(Context context) {
		this.context = context;
	}

	/**
	 * Reminds on the next anniversary of the birthday, today's included.
	 */
	public void birthdayNotification(Date birthday) {
		Calendar cumple = Calendar.getInstance();
		cumple.setTime(birthday);
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		cal.clear();
		cal.set(year, cumple.get(Calendar.MONTH), cumple.get(Calendar.DAY_OF_MONTH));
		if (cal.getTimeInMillis() < startOfToday()) {
			cal.add(Calendar.YEAR, 1);
		}
		schedule(BIRTHDAY_NOTIFICATION_ID, cal.getTimeInMillis(), "¡Feliz cumpleaños!",
				"MiCalendario te desea un feliz cumpleaños.");
	}

	/**
	 * Reminds on the first day of the next cycle: the day after the cycle that starts on
	 * chosenDate and ends duracionCiclo days later, as CalendarioController.NuevoMes projects it.
	 */
	public void nextCicleNotification(long duracionCiclo, long chosenDate) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(chosenDate);
		cal.add(Calendar.DATE, (int) duracionCiclo + 1);
		schedule(NEXT_CICLE_NOTIFICATION_ID, cal.getTimeInMillis(), "Próximo periodo",
				"Hoy comienza tu próximo periodo.");
	}

	private void schedule(int id, long cuando, String titulo, String texto) {
		Intent intent = new Intent(context, NotificationReceiver.class);
		intent.putExtra(NotificationReceiver.EXTRA_ID, id);
		intent.putExtra(NotificationReceiver.EXTRA_TITULO, titulo);
		intent.putExtra(NotificationReceiver.EXTRA_TEXTO, texto);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.RTC_WAKEUP, cuando, pendingIntent);
	}

	private static long startOfToday() {
		Calendar hoy = Calendar.getInstance();
		hoy.set(Calendar.HOUR_OF_DAY, 0);
		hoy.set(Calendar.MINUTE, 0);
		hoy.set(Calendar.SECOND, 0);
		hoy.set(Calendar.MILLISECOND, 0);
		return hoy.getTimeInMillis();
	}
}

/*
 * Turns a due alarm broadcast into a notification. It reads the id, title and text extras, builds
 * a notification that cancels itself when tapped and opens SplashActivity, and posts it under that
 * id.
 */
package com.brivito.micalendario.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivito.micalendario.view.SplashActivity;

/**
 * Shows a reminder that NotificationCalendar scheduled, once its alarm is due; a tap opens the app.
 */
public class NotificationReceiver extends BroadcastReceiver {

	/**
	 * These keys must match the extras NotificationCalendar puts in the intent; package-private
	 * access lets both classes use them.
	 */
	static final String EXTRA_ID = "id";
	static final String EXTRA_TITULO = "titulo";
	static final String EXTRA_TEXTO = "texto";

	@Override
	public void onReceive(Context context, Intent intent) {
		// The id serves as both the PendingIntent request code and the notification id, so a newer
		// reminder of the same kind replaces the older one. A missing extra gives 0.
		int id = intent.getIntExtra(EXTRA_ID, 0);
		PendingIntent abrir = PendingIntent.getActivity(context, id,
				new Intent(context, SplashActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
		// The small icon is the application's own icon, read from its ApplicationInfo.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(intent.getStringExtra(EXTRA_TITULO))
				.setContentText(intent.getStringExtra(EXTRA_TEXTO))
				.setContentIntent(abrir)
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(id, notification);
	}
}

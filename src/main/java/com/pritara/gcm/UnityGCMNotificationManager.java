/*
 * Builds and posts the one status-bar notification for a GCM push message. Tapping it reopens the
 * app through the package's launch intent.
 */
package com.pritara.gcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification of a GCM push message; tapping it opens the app by its launch intent.
 */
public class UnityGCMNotificationManager {
	/**
	 * Every call posts under this same ID, so a new push replaces a notification that is still
	 * shown instead of adding a second one.
	 */
	private static final int NOTIFICATION_ID = 1;

	public static void showNotification(Context context, String title, String text, String ticker) {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes it.
		// setAutoCancel removes the notification once it is tapped.
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(title)
				.setContentText(text)
				.setTicker(ticker)
				.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT))
				.setAutoCancel(true)
				.build();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.notify(NOTIFICATION_ID, notification);
	}
}

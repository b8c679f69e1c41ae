/*
 * Tests the GCM path from broadcast to Unity. Each intent is broadcast as Google's side would send
 * it, the receiver starts GCMIntentService, and the test runs that service by hand. It then checks
 * the last Unity message or the posted notifications. setUp sets the static Unity object name and
 * sender ID before every test, so each expected message begins with Push.
 */
package com.pritara.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		MainActivity.gameObjectName = "Push";
		GCMIntentService.sendID = "1234567890";
	}

	/** Broadcasts as Google's side would, then runs the service that the receiver started. */
	private void deliver(Intent broadcast) {
		app.sendBroadcast(broadcast);
		// Broadcast receivers run on the main looper; idling it lets the receiver start the
		// service before the service is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Fails unless the receiver addressed its copy of the broadcast to GCMIntentService by
		// class name.
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// handleIntent runs the IntentService's handler directly, so the callback finishes on the
		// test thread before the method returns.
		Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
	}

	private String[] lastUnityMessage() {
		return UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
	}

	@Test
	public void registrationAnswersReachUnity() {
		deliver(new Intent(REGISTRATION).putExtra("registration_id", "reg-42"));
		// Each extra is sent in its own delivery, because a registration_id is dispatched first
		// and would hide the other branches.
		assertEquals("Push/OnRegistered/reg-42", String.join("/", lastUnityMessage()));

		deliver(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("Push/OnError/SERVICE_NOT_AVAILABLE", String.join("/", lastUnityMessage()));

		deliver(new Intent(REGISTRATION).putExtra("unregistered", "com.dordetor.SWDCard.Hami"));
		// Unity gets the fixed word Unregistered, not the value of the unregistered extra.
		assertEquals("Push/OnUnregistered/Unregistered", String.join("/", lastUnityMessage()));
	}

	@Test
	public void pushPostsNotificationOnlyWithMessageAndCollapseKey() {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

		deliver(new Intent(RECEIVE).putExtra("collapse_key", "news"));
		// A push with a collapse_key but no message posts nothing.
		assertTrue(shadowOf(manager).getAllNotifications().isEmpty());

		deliver(new Intent(RECEIVE).putExtra("message", "New cards!").putExtra("collapse_key", "news"));
		List<Notification> posted = shadowOf(manager).getAllNotifications();
		assertEquals(1, posted.size());
		// The collapse_key becomes the notification's title and the message becomes its text.
		assertEquals("news", shadowOf(posted.get(0)).getContentTitle());
		assertEquals("New cards!", shadowOf(posted.get(0)).getContentText());
	}
}

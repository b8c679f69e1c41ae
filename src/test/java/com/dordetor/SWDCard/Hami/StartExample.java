/*
 * The example: runs the app as its host would, under Robolectric as Android, doing only the part of the
 * hosts that are not here (the player, Unity's script, Android opening activities and services, Google's
 * GCM service). Not part of the test run; start it with
 *   mvn -q test -Dtest=StartExample [-Dproduct=…] [-Dobject=…] [-Dregid=…] [-Dmessage=…]
 */
package com.dordetor.SWDCard.Hami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.pritara.gcm.GCMIntentService;
import com.pritara.gcm.MainActivity;
import com.unity3d.player.UnityPlayer;

import jp.radiumsoftware.unitywebviewexample.ExtendedUnityPlayerActivity;
import net.emome.hamiapps.sdk.PurchaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Each -D property overrides one input. The defaults match the values the tests use.
		String product = System.getProperty("product", "com.dordetor.SWDCard.Hami.30");
		String object = System.getProperty("object", "GameManager");

		// 1. The player opens the app.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity check = Robolectric.buildActivity(CheckLicense.class, launch).setup().get();
		System.out.println("Licence check tells the player: " + ShadowToast.getTextOfLatestToast());
		// Prints false: the licence check refuses and never opens the game.
		System.out.println("Game opened: " + (shadowOf(check).getNextStartedActivity() != null));

		// 2. Behind the check: Unity's script buys a product.
		Activity game = Robolectric.buildActivity(ExtendedUnityPlayerActivity.class).setup().get();
		new HamiInApp(game).callHamiBuy(product, object);
		Activity hami = Robolectric.buildActivity(HamiActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
		IntentForResult asked = shadowOf(hami).getNextStartedActivityForResult();
		Activity screen = Robolectric.buildActivity(PurchaseActivity.class, asked.intent).setup().get();
		shadowOf(hami).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println("Purchase dialog: " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the click's posted listener run, so Unity gets the purchase answer before step 3.
		shadowOf(Looper.getMainLooper()).idle();

		// 3. Unity's script names its GCM object; Google's service answers and pushes.
		MainActivity.gameObjectName = object;
		GCMIntentService.sendID = System.getProperty("sender", "1234567890");
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", System.getProperty("regid", "APA91-example-id")));
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message", System.getProperty("message", "A new card pack is out!"))
				.putExtra("collapse_key", "news"));
		// Broadcasts are delivered only when the main looper runs; the receiver then starts the
		// service once per broadcast.
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records started services without running them. Each one is run here,
		// registration first and then the push.
		for (Intent started; (started = shadowOf(app).getNextStartedService()) != null;) {
			Robolectric.buildIntentService(GCMIntentService.class, started).create().handleIntent();
		}

		for (String[] m : UnityPlayer.messages) {
			System.out.println("Unity got: " + m[0] + "." + m[1] + "(\"" + m[2] + "\")");
		}
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(manager).getAllNotifications()) {
			System.out.println("Notification: " + shadowOf(n).getContentTitle() + " / " + shadowOf(n).getContentText());
		}
	}
}

/*
 * Drives the in-app purchase flow under Robolectric. A game activity asks HamiInApp to buy, the
 * intent it starts opens HamiActivity, and HamiActivity asks for the purchase screen for a result.
 * The answer is handed back, the dialog's positive button is pressed, and the test reads the last
 * message Unity got. The helpers must be called in this order, because each one takes the next
 * started activity or the latest dialog that the step before it left. The tests compare the
 * comma-joined result for cancelled, paid and failed purchases, and they also check the
 * order-state dialog and the error dialogs.
 */
package com.dordetor.SWDCard.Hami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import jp.radiumsoftware.unitywebviewexample.ExtendedUnityPlayerActivity;
import net.emome.hamiapps.sdk.PurchaseActivity;
import net.emome.hamiapps.sdk.store.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HamiActivityTest {
	/**
	 * Every expected result string repeats this ID as its second field.
	 */
	private static final String PRODUCT = "com.dordetor.SWDCard.Hami.30";

	/** Unity's call from the game activity; the test opens HamiActivity as Android would. */
	private HamiActivity startPurchase() {
		Activity game = Robolectric.buildActivity(ExtendedUnityPlayerActivity.class).setup().get();
		// "Shop" names the Unity object that pressBack later expects to receive InAppResult.
		new HamiInApp(game).callHamiBuy(PRODUCT, "Shop");
		Intent started = shadowOf(game).getNextStartedActivity();
		// Robolectric only records started activities, so the recorded intent is replayed into a
		// new HamiActivity.
		return Robolectric.buildActivity(HamiActivity.class, started).setup().get();
	}

	/** Opens the purchase screen that HamiActivity asked for and hands its answer back. */
	private Activity answerFromStore(HamiActivity hami) {
		IntentForResult asked = shadowOf(hami).getNextStartedActivityForResult();
		// HamiActivity must ask for the purchase screen with request code 2; any other code fails
		// here.
		assertEquals(2, asked.requestCode);
		Activity screen = Robolectric.buildActivity(PurchaseActivity.class, asked.intent).setup().get();
		// Passes the screen's own result code and data to HamiActivity, as Android would when the
		// screen finishes.
		shadowOf(hami).receiveResult(asked.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		return screen;
	}

	/** Checks the dialog's text, presses 返回前頁, and returns what Unity got. */
	private String pressBack(HamiActivity hami, String shown) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(shown, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs anything that the click posted to the main thread before the checks below.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(hami.isFinishing());
		// Only the last entry of UnityPlayer.messages is read, so messages from earlier steps do
		// not matter; each entry is { object, method, message }.
		String[] last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
		assertEquals("Shop", last[0]);
		assertEquals("InAppResult", last[1]);
		return last[2];
	}

	@Test
	public void unpaidPurchaseTellsUnityCancelled() {
		HamiActivity hami = startPurchase();
		answerFromStore(hami);
		// An unpaid answer carries no transaction, so the receipt and order fields stay empty:
		// "2,com.dordetor.SWDCard.Hami.30,,".
		assertEquals("2," + PRODUCT + ",,", pressBack(hami, "購買取消"));
	}

	@Test
	public void paidPurchaseTellsUnityTheOrderAndIsRestored() {
		HamiActivity hami = startPurchase();
		// Makes only the next purchase screen pay; the flag resets when that screen is created.
		PurchaseActivity.payNextPurchase();
		Activity screen = answerFromStore(hami);
		Transaction t = (Transaction) shadowOf(screen).getResultIntent().getSerializableExtra("transaction");
		assertEquals(PRODUCT, t.getProductIdentifier());
		// A paid result is outcome 1, then the product, the receipt and the order ID, all taken
		// from the transaction that the screen returned.
		assertEquals("1," + PRODUCT + "," + t.getReceipt() + "," + t.getIdentifier(), pressBack(hami, "購買成功"));

		// The store answers the restore on the main thread, so the looper must idle before the
		// "xxx" log line with the paid order's identifier can exist.
		hami.reBuyInApp();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowLog.getLogsForTag("xxx").stream()
				.anyMatch(log -> log.msg.endsWith("].identifier=" + t.getIdentifier())));
	}

	@Test
	public void paidAnswerWithoutTransactionTellsUnityError() {
		HamiActivity hami = startPurchase();
		IntentForResult asked = shadowOf(hami).getNextStartedActivityForResult();
		// RESULT_OK with an empty Intent holds no transaction, and the test expects this to be
		// reported as outcome 3 with empty fields.
		shadowOf(hami).receiveResult(asked.intent, Activity.RESULT_OK, new Intent());
		assertEquals("3," + PRODUCT + ",,", pressBack(hami, "購買出錯"));
	}

	@Test
	public void queryTransactionShowsTheOrderState() {
		HamiActivity hami = startPurchase();
		hami.queryTransaction();
		// The state answer is posted to the main thread; until the looper idles, no dialog exists.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("State : 2\nSTATE_INVALID: 無效的狀態",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void storeErrorsShowTheirCode() {
		HamiActivity hami = startPurchase();
		// Each callback is built with hami.new as an inner instance bound to this activity; the
		// expected text shows only the error code, not the nonce.
		hami.new MyRestoreRequestCallback().onError("n", 5);
		assertEquals("Error Code : 5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		hami.new MyTransactionStateRequestCallback().onError("n", 6);
		assertEquals("Error Code : 6", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}

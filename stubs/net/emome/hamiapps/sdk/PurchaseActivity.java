/*
 * Stand-in for the Hami store's purchase screen (part of the billing stand-in). It answers unpaid
 * (RESULT_CANCELED, no data); only after a test's own call to payNextPurchase() does the next screen pay:
 * RESULT_OK with the transaction that it made, which the store keeps.
 */
package net.emome.hamiapps.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Date;
import java.util.UUID;

import net.emome.hamiapps.sdk.store.Transaction;

public class PurchaseActivity extends Activity {
	static final String TRANSACTION = "transaction";
	private static boolean payNext;

	/** For tests only: the next purchase screen answers paid. */
	public static void payNextPurchase() {
		payNext = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (payNext) {
			payNext = false;
			Date date = new Date();
			Transaction t = new Transaction("O" + date.getTime() + StoreService.transactions.size(),
					getIntent().getStringExtra("productID"), getIntent().getIntExtra("quantity", 1),
					UUID.randomUUID().toString(), date);
			StoreService.transactions.add(t);
			setResult(RESULT_OK, new Intent().putExtra(TRANSACTION, t));
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}

/*
 * Stand-in for the Hami Apps SDK's store service, a billing service that is not on this machine. It
 * answers unpaid: its purchase screen (PurchaseActivity) cancels unless a test's own call makes it pay.
 * It keeps the paid transactions, has no product catalogue, and every answer reaches its callback on the
 * main thread with a nonce that it makes for the request.
 */
package net.emome.hamiapps.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.emome.hamiapps.sdk.exception.AMNeedUpdateException;
import net.emome.hamiapps.sdk.exception.AMNotFoundException;
import net.emome.hamiapps.sdk.store.Product;
import net.emome.hamiapps.sdk.store.ProductRequest;
import net.emome.hamiapps.sdk.store.ProductRequestCallback;
import net.emome.hamiapps.sdk.store.RestoreRequest;
import net.emome.hamiapps.sdk.store.RestoreRequestCallback;
import net.emome.hamiapps.sdk.store.Transaction;
import net.emome.hamiapps.sdk.store.TransactionStateRequest;
import net.emome.hamiapps.sdk.store.TransactionStateRequestCallback;

public class StoreService {
	static final List<Transaction> transactions = new ArrayList<Transaction>();
	private final Handler handler = new Handler(Looper.getMainLooper());

	public StoreService(Context context) {
	}

	public static Intent getPurchaseIntent(Context context, String productID, int quantity)
			throws AMNotFoundException, AMNeedUpdateException {
		return new Intent(context, PurchaseActivity.class).putExtra("productID", productID)
				.putExtra("quantity", quantity);
	}

	/** The transaction in a purchase screen's answer, or null where it holds none. */
	public static Transaction getTransactionInfo(Context context, Bundle extras) {
		return extras == null ? null : (Transaction) extras.getSerializable(PurchaseActivity.TRANSACTION);
	}

	public void sendProductRequest(ProductRequest request, ProductRequestCallback callback) {
		String nonce = UUID.randomUUID().toString();
		handler.post(() -> callback.onResult(nonce, new Product[0], request.identifiers, false));
	}

	public void sendRestoreRequest(RestoreRequest request, RestoreRequestCallback callback) {
		String nonce = UUID.randomUUID().toString();
		Transaction[] kept = transactions.toArray(new Transaction[0]);
		handler.post(() -> callback.onResult(nonce, kept, false));
	}

	/** State 1 (valid) for an order that the store holds, 2 (invalid) for one it does not. */
	public void sendTransactionStateRequest(TransactionStateRequest request, TransactionStateRequestCallback callback) {
		String nonce = UUID.randomUUID().toString();
		boolean held = transactions.stream().anyMatch(t -> t.getIdentifier().equals(request.orderID));
		handler.post(() -> callback.onResult(nonce, held ? 1 : 2));
	}

	public void destroy() {
		handler.removeCallbacksAndMessages(null);
	}
}

/* Stand-in for the Hami Apps SDK's transaction state request callback. */
package net.emome.hamiapps.sdk.store;

public interface TransactionStateRequestCallback {
	void onResult(String nonce, int state);

	void onError(String nonce, int errorcode);
}

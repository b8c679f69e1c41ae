/* Stand-in for the Hami Apps SDK's restore request callback. */
package net.emome.hamiapps.sdk.store;

public interface RestoreRequestCallback {
	void onResult(String nonce, Transaction[] transactions, boolean more);

	void onError(String nonce, int errorcode);
}

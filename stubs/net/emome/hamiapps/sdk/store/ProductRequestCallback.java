/* Stand-in for the Hami Apps SDK's product request callback. */
package net.emome.hamiapps.sdk.store;

public interface ProductRequestCallback {
	void onResult(String nonce, Product[] products, String[] invalidIdentifiers, boolean more);

	void onError(String nonce, int errorcode);
}

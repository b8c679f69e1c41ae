/* Stand-in for the Hami Apps SDK's product request. */
package net.emome.hamiapps.sdk.store;

public class ProductRequest {
	public final String[] identifiers;

	public ProductRequest(String name, String[] identifiers) {
		this.identifiers = identifiers;
	}
}

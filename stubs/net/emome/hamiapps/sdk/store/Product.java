/* Stand-in for the Hami Apps SDK's store product; the store stand-in has no catalogue. */
package net.emome.hamiapps.sdk.store;

public class Product {
	private String identifier;
	private String title;
	private float price;

	public String getIdentifier() {
		return identifier;
	}

	public String getTitle() {
		return title;
	}

	public float getPrice() {
		return price;
	}
}

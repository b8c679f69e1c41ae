/* Stand-in for the Hami Apps SDK's restore request. */
package net.emome.hamiapps.sdk.store;

public class RestoreRequest {
	public RestoreRequest(String name) {
	}
}

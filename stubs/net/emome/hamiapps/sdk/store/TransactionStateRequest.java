/* Stand-in for the Hami Apps SDK's transaction state request. */
package net.emome.hamiapps.sdk.store;

public class TransactionStateRequest {
	public final String orderID;

	public TransactionStateRequest(String name, String orderID, String receipt) {
		this.orderID = orderID;
	}
}

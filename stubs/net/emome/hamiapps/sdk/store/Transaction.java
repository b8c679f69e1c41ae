/* Stand-in for the Hami Apps SDK's store transaction: a purchase that the store stand-in made. */
package net.emome.hamiapps.sdk.store;

import java.io.Serializable;
import java.util.Date;

public class Transaction implements Serializable {
	private final String identifier;
	private final String productIdentifier;
	private final int quantity;
	private final String receipt;
	private final Date date;
	private Date refundDueDate;

	public Transaction(String identifier, String productIdentifier, int quantity, String receipt, Date date) {
		this.identifier = identifier;
		this.productIdentifier = productIdentifier;
		this.quantity = quantity;
		this.receipt = receipt;
		this.date = date;
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getProductIdentifier() {
		return productIdentifier;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getReceipt() {
		return receipt;
	}

	public Date getDate() {
		return date;
	}

	/** None is due for a purchase of the stand-in. */
	public Date getRefundDueDate() {
		return refundDueDate;
	}
}

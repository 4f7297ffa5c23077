/*
 * Stand-in for PayPal's payment description: it holds what PayActivity sets and travels in an
 * Intent to PayPalActivity.
 */
package com.paypal.android.MEP;

import java.io.Serializable;

public class PayPalPayment implements Serializable {
	private static final long serialVersionUID = 1L;

	private String amount;
	private String currency;
	private String recipient;
	private String merchantName;
	private String itemDescription;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setRecipient(String recipient) {
		this.recipient = recipient;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public void setItemDescription(String itemDescription) {
		this.itemDescription = itemDescription;
	}
}

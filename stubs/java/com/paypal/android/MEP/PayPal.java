/*
 * Stand-in for PayPal's payment library entry point: no payment service is reached. It hands out
 * the checkout button; the payment itself always ends unpaid (see PayPalActivity).
 */
package com.paypal.android.MEP;

import android.content.Context;

public class PayPal {

	public static PayPal initWithAppID(Context context, String appId, int environment) {
		return new PayPal();
	}

	public void setLang(String lang) {
	}

	public void setShippingEnabled(boolean enabled) {
	}

	public CheckoutButton getPaymentButton(int type, Context context, int style) {
		return new CheckoutButton(context);
	}
}

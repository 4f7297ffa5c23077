/*
 * Stand-in for PayPal's checkout button: a plain button that says what it is.
 */
package com.paypal.android.MEP;

import android.content.Context;
import android.widget.Button;

public class CheckoutButton extends Button {

	public CheckoutButton(Context context) {
		super(context);
		setText("Check out with PayPal");
	}
}

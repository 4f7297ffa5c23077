/*
 * Stand-in for PayPal's payment screen: no payment can be made here, so it always answers unpaid
 * (RESULT_CANCELED) and closes.
 */
package com.paypal.android.MEP;

import android.app.Activity;
import android.os.Bundle;

public class PayPalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}

/*
 * Runs the purchase flow that removes ads. The confirm button on the description screen switches
 * to the pay layout, shows a spinner and starts PayPal initialisation on a worker thread, which
 * then posts mUpdateResults to the main-thread handler to add the checkout button and dismiss the
 * spinner. Pressing that button launches PayPalActivity with request code 1, and onActivityResult
 * routes the outcome to the success, cancel or failure handler; success records the purchase
 * through AdFree.setAdFree and closes the activity.
 */
package com.melverio.basketball.pay.paypal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melverio.score.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPal;
import com.paypal.android.MEP.PayPalActivity;
import com.paypal.android.MEP.PayPalPayment;

public class PayActivity extends Activity implements View.OnClickListener {

	/**
	 * Blocks a second payment launch from repeated taps; it is cleared on every activity result.
	 */
	private boolean _launchedPayment = false;

	private CheckoutButton _launchPayPalButton;

	private ProgressDialog _progressDialog;
	/**
	 * Created during construction on the main thread, so posted runnables touch views on the UI
	 * thread.
	 */
	final Handler mHandler = new Handler();

	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			updateResultsInUi();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_description);
        
        findViewById(R.id.pay_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadReviewPage();
            }
        });
	}

	public void loadReviewPage(){
        setContentView(R.layout.pay);
        
		_progressDialog = new ProgressDialog(this);
		_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		_progressDialog.setMessage(getString(R.string.load_paypal));
		// The user cannot dismiss the dialog; only updateResultsInUi closes it, after
		// initialisation finishes.
		_progressDialog.setCancelable(false);
		_progressDialog.show();
		
		startPayPalInit();

	}
	
	public void onClick(View theButton) {
		int buttonId = theButton.getId();
		// 10001 is the ID given to the checkout button in initPayPal.
		if (buttonId == 10001) {
			// PayPal checkout button
			if (!_launchedPayment) {
				_launchedPayment = true;
				PayPalPayment newPayment = new PayPalPayment();
				newPayment.setAmount(PaypalConstants.BILL_AMOUNT);
				newPayment.setCurrency(PaypalConstants.CURRENCY);
				newPayment.setRecipient(PaypalConstants.getRecipient());
				newPayment.setMerchantName(getString(R.string.merchant_name));
				newPayment.setItemDescription(getString(R.string.item_desc) + " " + SerialNumberGenerator.getItemNumber(this));
				Intent paypalIntent = new Intent(this, PayPalActivity.class);
				paypalIntent.putExtra("com.paypal.android.PAYPAL_PAYMENT",newPayment);
				startActivityForResult(paypalIntent, 1);
			}
		}else if(buttonId == R.id.pay_confirm){
	        setContentView(R.layout.pay);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reset before dispatch so the button works again after any outcome, including unmatched
		// request or result codes.
		_launchedPayment = false;
		switch (requestCode) {
			case 1:
				switch (resultCode) {
					case Activity.RESULT_OK:
						String transactionID = data.getStringExtra("com.paypal.android.TRANSACTION_ID");
						paymentSucceeded(transactionID);
						break;
					case Activity.RESULT_CANCELED:
						paymentCanceled();
						break;
					// Result code 2 carries error ID and message extras from the PayPal activity.
					case 2:
						String errorID = data.getStringExtra("com.paypal.android.ERROR_ID");
						String errorMessage = data.getStringExtra("com.paypal.android.ERROR_MESSAGE");
						paymentFailed(errorID, errorMessage);
				}
		}
	}

	public void paymentFailed(String errorID, String errorMessage) {
		// An error ID of -1 shows the bundled paypal_error string instead of the supplied message.
		if ("-1".equals(errorID)) {
			showMessage(R.string.paypal_error);
		} else {
			showMessage(errorMessage);
		}
	}
	

	public void paymentSucceeded(String transactionID) {
		AdFree.setAdFree(this);

		showMessage(R.string.payment_success);

		// The toast is already queued, so it still appears after the activity closes.
		finish();
	}

	private void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	private void showMessage(int message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	public void paymentCanceled() {
		System.out.println("payment canceled");
	}

	protected void startPayPalInit() {
		Thread t = new Thread() {
			public void run() {

				// The button is built here off the UI thread and only attached to the layout after
				// the post below.
				initPayPal();
				
				// Fire the handler
				mHandler.post(mUpdateResults);

			}
		};
		t.start();
	}

    private void updateResultsInUi(){
		LinearLayout ll = (LinearLayout) findViewById(R.id.paypal_btn_panel);
		ll.addView(_launchPayPalButton);
		
		_progressDialog.dismiss();
    }
	
	private void initPayPal() {

		PayPal ppObj = PayPal.initWithAppID(getBaseContext(),PaypalConstants.getAppId() , 1);
		ppObj.setLang("en_US");
		ppObj.setShippingEnabled(false);

		_launchPayPalButton = ppObj.getPaymentButton(3,this,0);

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);		

		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		
		params.bottomMargin = 10;
		_launchPayPalButton.setLayoutParams(params);

		_launchPayPalButton.setId(10001);
		_launchPayPalButton.setOnClickListener(this);
	}

}

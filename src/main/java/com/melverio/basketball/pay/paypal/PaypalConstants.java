/*
 * Holds the payment amount, currency and account settings used by PayActivity; getRecipient and
 * getAppId choose live or test values by IS_ENV_LIVE.
 */
package com.melverio.basketball.pay.paypal;

public class PaypalConstants {
	
	public static final String RECIPIENT = "payments@merchant.example";
	public static final String MERCHANT_NAME = "Example Studio";
	
	private static final String TEST_APP_ID = "YOUR_PAYPAL_TEST_APP_ID";
	private static final String TEST_RECIPIENT = "test_seller@merchant.example";
	
	public static final String APP_ID = "YOUR_PAYPAL_APP_ID";
	public static final String CURRENCY = "USD";
	public static final String BILL_AMOUNT = "1.49";
	
	/**
	 * This is a compile-time constant set to true, so both getters return the live values.
	 */
	public static final boolean IS_ENV_LIVE = true;
	
	public static String getRecipient(){
		if(PaypalConstants.IS_ENV_LIVE){
			return RECIPIENT;
		}else{
			return TEST_RECIPIENT;
		}
	}
	
	public static String getAppId(){
		if(PaypalConstants.IS_ENV_LIVE){
			return APP_ID;
		}else{
			return TEST_APP_ID;
		}		
	}

}

/*
 * Drives the ad-removal purchase under Robolectric, from the start screen's button through
 * PayActivity to the PayPal checkout. Each test checks what one PayPal result does to the ad-free
 * state. A last test checks that the device serial stays fixed on one device and changes with the
 * device id.
 */
package com.melverio.basketball.pay.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.basketball2.CoverActivity;
import com.melverio.basketball2.R;
import com.paypal.android.MEP.CheckoutButton;
import com.paypal.android.MEP.PayPalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	private PayActivity pay;
	private Intent toPayPal;

	/** From the start screen's Purchase button to the PayPal screen. */
	@Before
	public void openThePayPage() throws InterruptedException {
		AdFree.refresh();
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		// The start screen's button starts PayActivity; that Intent is taken from the shadow and
		// used to build the activity.
		cover.findViewById(R.id.cover_button_setting).performClick();
		pay = Robolectric.buildActivity(PayActivity.class, shadowOf(cover).getNextStartedActivity())
				.setup().get();
		pay.findViewById(R.id.pay_confirm).performClick();
		// Confirming shows a progress dialog, which must be gone once the checkout button is in
		// the panel.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		LinearLayout panel = pay.findViewById(R.id.paypal_btn_panel);
		// Waits up to 500 rounds of 10 ms, about five seconds, until the checkout button appears.
		// Each round idles the main looper so that posted work runs.
		for (int i = 0; i < 500 && panel.getChildCount() == 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(progress.isShowing());
		CheckoutButton checkout = (CheckoutButton) panel.getChildAt(0);
		checkout.performClick();
		// Clicking checkout must start PayPalActivity; its Intent is kept so the tests can answer
		// it.
		toPayPal = shadowOf(pay).getNextStartedActivity();
		assertEquals(PayPalActivity.class.getName(), toPayPal.getComponent().getClassName());
	}

	@Test
	public void payPalAnswersUnpaidAndTheAdsStay() {
		Activity paypal = Robolectric.buildActivity(PayPalActivity.class, toPayPal).setup().get();
		// PayPalActivity is already finishing after setup; its result code and Intent are passed
		// back to PayActivity as the unpaid case.
		assertTrue(paypal.isFinishing());
		shadowOf(pay).receiveResult(toPayPal, shadowOf(paypal).getResultCode(),
				shadowOf(paypal).getResultIntent());
		assertFalse(pay.isFinishing());
		assertFalse(AdFree.isAdFree(pay));
	}

	@Test
	public void aPaidResultMakesTheAppAdFreeAndCloses() {
		// RESULT_OK with a transaction id is the paid case. PayActivity must close, show its
		// thanks and store the device serial in AdFree.
		shadowOf(pay).receiveResult(toPayPal, Activity.RESULT_OK,
				new Intent().putExtra("com.paypal.android.TRANSACTION_ID", "T1"));
		assertTrue(pay.isFinishing());
		assertEquals("Thank you! The ads are gone.", ShadowToast.getTextOfLatestToast());
		assertEquals(SerialNumberGenerator.getSN(pay), AdFree.getSN(pay));

		// A start screen built after this shows Options on the former purchase button and hides
		// the ad area.
		AdFree.refresh();
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		assertEquals("Options", ((TextView) cover.findViewById(R.id.cover_button_setting)).getText().toString());
		assertEquals(View.GONE, cover.findViewById(R.id.ad_area).getVisibility());
	}

	@Test
	public void aFailedPaymentIsReported() {
		// Result code 2 is the failure case. Error id -1 shows the generic message, and an error
		// message in the extras is shown as it is.
		shadowOf(pay).receiveResult(toPayPal, 2,
				new Intent().putExtra("com.paypal.android.ERROR_ID", "-1"));
		assertEquals("PayPal could not take the payment.", ShadowToast.getTextOfLatestToast());
		shadowOf(pay).receiveResult(toPayPal, 2, new Intent()
				.putExtra("com.paypal.android.ERROR_ID", "5")
				.putExtra("com.paypal.android.ERROR_MESSAGE", "Card declined"));
		assertEquals("Card declined", ShadowToast.getTextOfLatestToast());
		assertFalse(AdFree.isAdFree(pay));
	}

	@Test
	public void theSerialStaysOnOneDeviceAndDiffersOnAnother() {
		Context context = RuntimeEnvironment.getApplication();
		// READ_PHONE_STATE is granted so the device id can be read; the shadow TelephonyManager is
		// then given two different ids.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager phone = context.getSystemService(TelephonyManager.class);
		shadowOf(phone).setDeviceId("356938035643809");
		String serial = SerialNumberGenerator.getSN(context);
		long item = SerialNumberGenerator.getItemNumber(context);
		assertEquals(serial, SerialNumberGenerator.getSN(context));
		shadowOf(phone).setDeviceId("490154203237518");
		assertNotEquals(serial, SerialNumberGenerator.getSN(context));
		assertNotEquals(item, SerialNumberGenerator.getItemNumber(context));
	}
}

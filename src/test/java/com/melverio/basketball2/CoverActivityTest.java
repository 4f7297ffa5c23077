/*
 * Robolectric tests for the cover screen. Each test resets AdFree and builds a fresh
 * CoverActivity, then checks the button labels and the ad, the intents started by each button and
 * each options-menu item, and that a crash caught by ErrorHandler is appended to the next feedback
 * mail. Started intents are read back in the order they were started through next(). The
 * process-wide crash handler is captured when the test object is built and restored after each
 * test, because the crash test replaces it.
 */
package com.melverio.basketball2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.ads.GoogleAdView;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.basketball.pay.paypal.PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	private final Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
	private CoverActivity cover;

	@Before
	public void start() {
		// Resets AdFree before the activity is built, so the screen's setup sees the state these
		// assertions expect, such as a visible ad.
		AdFree.refresh();
		cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
	}

	@After
	public void restoreCrashHandler() {
		Thread.setDefaultUncaughtExceptionHandler(before);
	}

	/**
	 * A ClassCastException here means the id names a view that is not a TextView.
	 */
	private String text(int id) {
		return ((TextView) cover.findViewById(id)).getText().toString();
	}

	@Test
	public void startsWithItsThreeButtonsAndTheAdAndQuickStartOpensTheGame() {
		assertEquals("Quick Start", text(R.id.game_quick_start));
		assertEquals("More", text(R.id.cover_button_more));
		assertEquals("Purchase", text(R.id.cover_button_setting));
		assertNotNull(((TextView) cover.findViewById(R.id.game_quick_start)).getTypeface());
		GoogleAdView ad = cover.findViewById(R.id.ad_area);
		assertEquals(View.VISIBLE, ad.getVisibility());
		assertEquals("Ad", ad.getText().toString());

		// Each click is followed by one next() call, which takes the oldest intent not yet read,
		// so each assertion lines up with the click just before it.
		cover.findViewById(R.id.game_quick_start).performClick();
		assertEquals(GameActivity.class.getName(), next().getComponent().getClassName());
		cover.findViewById(R.id.cover_button_more).performClick();
		assertEquals(Intent.ACTION_VIEW, next().getAction());
		cover.findViewById(R.id.cover_button_setting).performClick();
		assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void theMenuHoldsHelpFeedbackOptionsAndPurchase() {
		RoboMenu menu = new RoboMenu(cover);
		cover.onCreateOptionsMenu(menu);
		// Exactly four items in this order; the clicks below address them by index 0 to 3.
		assertEquals(4, menu.size());
		String[] titles = { "Help", "Feedback", "Options", "Purchase" };
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], menu.getItem(i).getTitle().toString());
		}

		((RoboMenuItem) menu.getItem(0)).click();
		assertEquals("How to play", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		((RoboMenuItem) menu.getItem(1)).click();
		Intent mail = next();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Basketball Shot Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		((RoboMenuItem) menu.getItem(2)).click();
		assertEquals(OptionActivity.class.getName(), next().getComponent().getClassName());
		((RoboMenuItem) menu.getItem(3)).click();
		assertEquals(PayActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void aCrashIsKeptAndGoesWithTheNextFeedback() {
		final Throwable[] handedOn = new Throwable[1];
		// The recording handler goes in first so that register can wrap it; the assert on handedOn
		// then shows that the crash is still passed on to the handler that was there before.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> handedOn[0] = e);
		ErrorHandler.register(cover);
		IllegalStateException crash = new IllegalStateException("the rim fell off");
		// Calls the handler directly instead of throwing on a thread, so the crash is handled
		// synchronously on the test thread.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		assertEquals(crash, handedOn[0]);

		ErrorHandler.feedback(cover, "Basketball Shot Feedback", "hello");
		String body = next().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("hello"));
		// The caller's text comes first, and the kept crash follows it, matched here by its class
		// and message.
		assertTrue(body.contains("IllegalStateException: the rim fell off"));
	}

	/**
	 * Returns the oldest intent started by the cover that no earlier call has returned, or null
	 * when none is left.
	 */
	private Intent next() {
		return shadowOf(cover).getNextStartedActivity();
	}
}

/*
 * Robolectric tests for the options screen, whose list items are clicked by position: 0 for sound,
 * 1 for whether back closes the game, and 2 for the serial-number dialog. Each test resets AdFree,
 * builds a fresh OptionActivity and takes the preference list from android.R.id.list. The effect
 * of each option is observed from outside the screen, through the sound manager that
 * SoundManagerFactory hands out and through whether a newly built GameActivity finishes on back.
 */
package com.melverio.basketball2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.ads.GoogleAdView;
import com.melverio.basketball.pay.paypal.AdFree;
import com.melverio.game.MockSoundManager;
import com.melverio.game.SoundManagerFactory;
import com.melverio.game.SoundManagerImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

	private OptionActivity options;
	private ListView list;

	@Before
	public void open() {
		AdFree.refresh();
		options = Robolectric.buildActivity(OptionActivity.class).setup().get();
		list = options.findViewById(android.R.id.list);
	}

	@Test
	public void soundOffGivesTheGameASilentSoundManagerUnderTheAd() {
		// The ad is the first child of the list's parent layout, so it sits above the preferences.
		View first = ((LinearLayout) list.getParent()).getChildAt(0);
		assertTrue(first instanceof GoogleAdView);
		assertEquals(View.VISIBLE, first.getVisibility());
		assertTrue(SoundManagerFactory.getSoundManager(options) instanceof SoundManagerImpl);
		// A single click on position 0 turns sound off, and from then on the factory returns the
		// MockSoundManager type.
		shadowOf(list).performItemClick(0);
		assertTrue(SoundManagerFactory.getSoundManager(options) instanceof MockSoundManager);
	}

	@Test
	public void backKeyOffMakesTheGameIgnoreIt() {
		assertTrue(pressBack());
		shadowOf(list).performItemClick(1);
		assertFalse(pressBack());
	}

	/** Presses back on a new game screen and tells whether the screen closed. */
	private boolean pressBack() {
		ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
		// Both the down and the up event are sent, as a real key press would send them.
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Runs queued main-looper work, so any finish posted by the key handling has taken effect
		// before isFinishing is read.
		shadowOf(Looper.getMainLooper()).idle();
		boolean closed = game.get().isFinishing();
		// Tears the game screen down, so each call leaves no running game behind for the next one.
		game.pause().stop().destroy();
		return closed;
	}

	@Test
	public void aWrongSerialShowsAsTheSummaryAndKeepsTheAds() {
		// The dialog with its EditText and positive button exists only after this click on
		// position 2.
		shadowOf(list).performItemClick(2);
		EditTextPreference serial = (EditTextPreference) options.findPreference(AdFree.SERIAL_NUMBER);
		serial.getEditText().setText("12345");
		((AlertDialog) serial.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the main looper so the summary update and the toast queued by the positive button
		// are in place.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("12345", serial.getSummary().toString());
		// The rejected serial is still stored, but isAdFree stays false, so only the summary and
		// the toast change.
		assertEquals("12345", AdFree.getSN(options));
		assertFalse(AdFree.isAdFree(options));
		assertEquals("Wrong serial number: the ads stay.", ShadowToast.getTextOfLatestToast());
	}
}

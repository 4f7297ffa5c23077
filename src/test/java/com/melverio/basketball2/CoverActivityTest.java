package com.melverio.basketball2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverActivityTest {

	@Test
	public void startsWithItsThreeButtonsAndQuickStartOpensTheGame() {
		CoverActivity cover = Robolectric.buildActivity(CoverActivity.class).setup().get();
		TextView start = cover.findViewById(R.id.game_quick_start);
		assertEquals("Quick Start", start.getText().toString());
		assertEquals("More", ((TextView) cover.findViewById(R.id.cover_button_more)).getText().toString());
		assertEquals("Purchase", ((TextView) cover.findViewById(R.id.cover_button_setting)).getText().toString());
		assertNotNull(start.getTypeface());

		start.performClick();
		Intent next = shadowOf(cover).getNextStartedActivity();
		assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
	}
}

/*
 * Runs the online score screen against a ScoreServer started in-process for each test, with url()
 * placed in the system property named by ScoreUtil.SERVER_PROPERTY. Each screen opens the way the
 * final panel's Submit opens it: the score is saved, redirectToSubmit starts an intent from a
 * cover screen, and that intent builds ScoreActivity. Results arrive later, so waitFor polls a
 * condition while running the main looper. One test submits, ranks and pages through the list; the
 * other stops the server first and checks the error toasts.
 */
package com.melverio.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melverio.basketball2.AdController;
import com.melverio.basketball2.CoverActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import scoreserver.ScoreServer;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

	private ScoreServer server;
	private CoverActivity from;

	@Before
	public void startTheServerStandIn() throws Exception {
		server = new ScoreServer(0);
		server.start();
		// Set before any screen is built; it is cleared after each test so later tests don't see
		// this server's address.
		System.setProperty(ScoreUtil.SERVER_PROPERTY, server.url());
		from = Robolectric.buildActivity(CoverActivity.class).setup().get();
	}

	@After
	public void stop() {
		server.stop();
		System.clearProperty(ScoreUtil.SERVER_PROPERTY);
	}

	/** The screen as the final panel's Submit opens it, with the score saved before. */
	private ScoreActivity open(int score) {
		Storage.saveLastScore(from, score);
		ScoreUtil.redirectToSubmit(from, AdController.INSTANCE, true, "http://score-server.example/score",
				"1", false, false);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The score screen is built from the intent that was just started, so it carries whatever
		// redirectToSubmit put in it.
		return Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
	}

	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times at 10 ms intervals, about 5 s, running main-looper work each time;
		// the final assertTrue fails the test if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String text(ScoreActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void submitsRanksAndPages() throws Exception {
		ScoreActivity first = open(12);
		assertEquals("Online Score: 12", first.getTitle().toString());
		first.findViewById(R.id.submit).performClick();
		// The first score sent to the new server takes rank 1, and with no name typed it is listed
		// as Anonymous.
		waitFor(() -> "1".equals(text(first, R.id.rank1)));
		assertEquals("Your rank: 1", first.getTitle().toString());
		assertEquals(View.GONE, first.findViewById(R.id.submit_layout).getVisibility());
		assertEquals("Anonymous", text(first, R.id.name1));

		// 30 beats 12, so the second player takes rank 1 and 12 moves to rank 2.
		ScoreActivity second = open(30);
		((EditText) second.findViewById(R.id.name)).setText("Ana");
		second.findViewById(R.id.submit).performClick();
		waitFor(() -> "Your rank: 1".equals(second.getTitle().toString()) && "2".equals(text(second, R.id.rank2)));
		assertEquals("Ana", text(second, R.id.name1));
		assertEquals("30", text(second, R.id.score1));
		assertEquals("12", text(second, R.id.score2));

		// Four more scores, 1 to 4, sent straight to the server bring the list to six entries.
		for (int score = 1; score <= 4; score++) {
			ScoreUtil.submit(server.url(), "1", "p" + score, score);
		}
		second.findViewById(R.id.top).performClick();
		// After top, the third row is p4, the best of the new four, behind 30 and 12.
		waitFor(() -> "p4".equals(text(second, R.id.name3)));
		second.findViewById(R.id.next).performClick();
		// The second page holds rank 6 alone with an empty second row, so a page shows five rows.
		waitFor(() -> "6".equals(text(second, R.id.rank1)));
		assertEquals("", text(second, R.id.rank2));
		// Next on the last page followed by previous ends on page one, which shows ranks 1 to 5.
		second.findViewById(R.id.next).performClick();
		second.findViewById(R.id.previous).performClick();
		waitFor(() -> "1".equals(text(second, R.id.rank1)));
		assertEquals("5", text(second, R.id.rank5));
	}

	@Test
	public void aServerThatCannotBeReachedIsReported() throws Exception {
		// With the server stopped before the screen opens, both the first ranking load and the
		// submit fail.
		server.stop();
		ScoreActivity screen = open(12);
		waitFor(() -> "The ranking could not be loaded.".equals(ShadowToast.getTextOfLatestToast()));
		screen.findViewById(R.id.submit).performClick();
		waitFor(() -> "The score could not be submitted.".equals(ShadowToast.getTextOfLatestToast()));
		// After the failed submit the form stays visible and the progress view is hidden, so the
		// score can be sent again.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.submit_layout).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.network_progress).getVisibility());
	}
}

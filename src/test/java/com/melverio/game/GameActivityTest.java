/*
 * Drives whole rounds of the game screen. Setup waits for the level to load on its own thread,
 * raises the surface callbacks by hand and lets the layer's opening shot score before each test.
 * Touches go straight to the game view, and frames() renders one frame per call, then runs queued
 * main-thread work so the score, time and stage texts update between frames. Private fields are
 * read or set by reflection where the screen shows nothing.
 */
package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melverio.basketball.level.LevelManager;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.view.BallLayer;
import com.melverio.basketball2.Game;
import com.melverio.basketball2.GameActivity;
import com.melverio.basketball2.R;
import com.melverio.score.ScoreActivity;
import com.melverio.score.Storage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/**
 * Plays the game screen as the host would: Robolectric lays out the window, the test makes the
 * surface callback and draws the frames (20 a second) on a bitmap canvas.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/**
	 * Every frame is drawn onto this one bitmap; nothing reads its pixels.
	 */
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
	private ActivityController<GameActivity> controller;
	private GameActivity activity;
	private ShadowSoundPool sounds;

	@Before
	public void startLevelOne() throws InterruptedException {
		// As on a device, the window's first layout comes before the loader thread's message.
		int barrier = Looper.getMainLooper().getQueue().postSyncBarrier();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		Looper.getMainLooper().getQueue().removeSyncBarrier(barrier);
		// Polls up to 500 times at 10 ms intervals, about 5 s, running the main looper each time
		// so the loader's result can arrive and set gameView.
		for (int i = 0; i < 500 && activity.gameView == null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(View.GONE, view(R.id.game_loading).getVisibility());
		// Robolectric's fake holder does not call surfaceCreated on its own, so the test does.
		createSurface();
		assertEquals("Stage 1", text(R.id.basket_gamelevel));
		assertEquals("30", text(R.id.basket_time));
		// The shadow of the real SoundPool lets tests ask which raw resources were played.
		sounds = shadowOf(((SoundManagerImpl) activity.soundmgr).soundPool);
		// The layer's own opening shot goes in clean before the player's turn.
		frames(40);
		assertEquals("3", text(R.id.basket_score));
		// Forgets the opening shot's sounds, so each test sees only the sounds its own actions
		// cause.
		sounds.clearPlayed();
	}

	@After
	public void close() {
		controller.pause().stop().destroy();
	}

	@Test
	public void aBallDraggedUpAndLetGoFliesAndScores() {
		// From x 141 at 1.6 px per ms the shot is a swish worth 3, taking the score from 3 to 6.
		BasketBall ball = shoot(141, 1.6f);
		float depth = ball.getDepth();
		frames(1);
		// A larger depth after one frame shows that the release has turned into flight.
		assertTrue(ball.getDepth() > depth);
		framesUntilTheScoreChanges();
		assertEquals("6", text(R.id.basket_score));
		assertEquals("+3 Swish!", text(R.id.basket_gamelevel));
		// More frames let the ball reach the floor, so the bounce sound is played as well.
		frames(40);
		assertTrue(sounds.wasResourcePlayed(R.raw.goodshot));
		assertTrue(sounds.wasResourcePlayed(R.raw.bounce_floor));

		sounds.clearPlayed();
		// From x 189 at 2.2 px per ms the shot scores 2 with no swish, from 6 to 8, and goodshot
		// is not played.
		shoot(189, 2.2f);
		framesUntilTheScoreChanges();
		assertEquals("8", text(R.id.basket_score));
		assertEquals("+2", text(R.id.basket_gamelevel));
		assertFalse(sounds.wasResourcePlayed(R.raw.goodshot));
	}

	@Test
	public void theClockRunsOutToTheFinalPanel() {
		// Together with the 40 opening frames, 160 more make 200 frames, or 10 s at 20 a second,
		// so the clock shows 30 - 10 = 20.
		frames(20 * 8);
		assertEquals("20", text(R.id.basket_time));
		// This asks for more frames than the time left; frames() stops as soon as the game is no
		// longer lasting.
		frames(20 * 20 + 5);
		assertEquals("0", text(R.id.basket_time));
		// Once the game is over, the view does not consume a touch, so dispatchTouchEvent returns
		// false.
		assertFalse(activity.gameView.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 141, 427, 0)));
		assertTrue(sounds.wasResourcePlayed(R.raw.levelend));
		assertTrue(sounds.wasResourcePlayed(R.raw.gameover));
		assertEquals(View.VISIBLE, view(R.id.wrapper_victory).getVisibility());
		assertEquals(View.GONE, view(R.id.wrapper_levelup).getVisibility());
		// Only the opening shot's 3 points were scored.
		assertEquals("Final Score 3!", text(R.id.pop_tip_add));

		view(R.id.gameover_more).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		view(R.id.submit).performClick();
		Intent submit = shadowOf(activity).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), submit.getComponent().getClassName());
		// The stored last score is the final 3.
		assertEquals(3, Storage.getLastScore(activity));
		view(R.id.game_back).performClick();
		// Back asks for confirmation, and its positive button followed by an idle finishes the
		// activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theReleaseSpeedIsClampedAndASlowReleaseOnlyRolls() {
		long t = 1000;
		touch(MotionEvent.ACTION_DOWN, t, 141, 427);
		BasketBall ball = null;
		for (int k = 1; k <= 4; k++) {
			// Four moves 10 ms apart, each 30 px right and 10 px up, end at 261, 387; the ball
			// held during the drag is picked up here.
			touch(MotionEvent.ACTION_MOVE, t + 10 * k, 141 + 30 * k, 427 - 10 * k);
			ball = ((BallLayer) ((Game) activity.game).getLayer(0)).findPickUp();
		}
		touch(MotionEvent.ACTION_UP, t + 40, 261, 387);
		// 90 px right and 30 up from the first to the last point, 30 ms apart (+1): x clamps to 0.8,
		// times 5; y gives -33 - 12.8 root(s) upward and 12.2 + 6.4 root(s) deep.
		double s = Math.sqrt(30.0 / 31);
		assertEquals(4f, ball.getSpeed(BasketBall.DEGREE_X), 1e-4);
		assertEquals(-33 - 12.8 * s, ball.getSpeed(BasketBall.DEGREE_Y), 1e-3);
		assertEquals(12.2 + 6.4 * s, ball.getSpeed(BasketBall.DEGREE_Z), 1e-3);

		// Second case: after the first move, the finger goes 20 px left over 100 ms with no
		// vertical travel.
		touch(MotionEvent.ACTION_DOWN, t, 189, 427);
		touch(MotionEvent.ACTION_MOVE, t + 10, 189, 427);
		ball = ((BallLayer) ((Game) activity.game).getLayer(0)).findPickUp();
		touch(MotionEvent.ACTION_MOVE, t + 110, 169, 427);
		touch(MotionEvent.ACTION_UP, t + 110, 169, 427);
		// Measured as above from the first move to the last, 20 px over 100 ms (+1) is about 0.198
		// px per ms, and times 5 that is about -0.99, within 0.01 of -1. With no upward travel the
		// y and z speeds stay 0, so the ball only rolls.
		assertEquals(-1f, ball.getSpeed(BasketBall.DEGREE_X), 0.01);
		assertEquals(0f, ball.getSpeed(BasketBall.DEGREE_Y), 0);
		assertEquals(0f, ball.getSpeed(BasketBall.DEGREE_Z), 0);
	}

	@Test
	public void aClearedLevelLeadsToTheNextOne() {
		// One 3-point shot on top of the opening 3 makes 6, and when the 30 s run out the level-up
		// panel shows instead of the final one.
		shoot(141, 1.6f);
		frames(20 * 30);
		assertEquals(View.VISIBLE, view(R.id.wrapper_levelup).getVisibility());
		assertEquals(View.GONE, view(R.id.wrapper_victory).getVisibility());
		assertEquals("Stage 1 cleared", text(R.id.stage_cleared));
		assertEquals("Score 6", text(R.id.stage_score));
		assertTrue(((ImageView) view(R.id.next_anim)).getBackground() instanceof AnimationDrawable);

		// The next stage keeps the score of 6 and resets the clock to 30, so after 5 s of frames
		// it reads from 25 to 29.
		view(R.id.game_levelup).performClick();
		idle();
		assertEquals(View.GONE, view(R.id.switch_wrapper).getVisibility());
		assertEquals("Stage 2", text(R.id.basket_gamelevel));
		assertEquals("30", text(R.id.basket_time));
		frames(20 * 5);
		int left = Integer.parseInt(text(R.id.basket_time));
		assertTrue(left >= 25 && left < 30);
		assertEquals("6", text(R.id.basket_score));

		// A surface made after the restart stops the restart's render thread: only one draws.
		Thread restarted = ReflectionHelpers.getField(activity.gameView, "viewthread");
		createSurface();
		assertFalse(restarted.isAlive());
	}

	@Test
	public void theLastLevelEndsOnTheFinalPanelEvenAtItsTarget() {
		// Advances the level manager to its last level and sets the score to 60 by reflection, so
		// the clock runs out on the final stage with 60 points.
		LevelManager levels = ReflectionHelpers.getField(activity, "levelMgr");
		while (levels.hasNext()) {
			levels.nextLevel();
		}
		ReflectionHelpers.setField(activity, "scoregains", 60);
		frames(20 * 30);
		assertEquals(View.VISIBLE, view(R.id.wrapper_victory).getVisibility());
		assertEquals(View.GONE, view(R.id.wrapper_levelup).getVisibility());
		assertEquals("Final Score 60!", text(R.id.pop_tip_add));
	}

	/**
	 * Sends surfaceCreated to every registered callback, as the platform does when a surface
	 * appears, then runs the main looper. The restart test calls it a second time to create a new
	 * surface.
	 */
	private void createSurface() {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(activity.gameView).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		idle();
	}

	/** Drags the ball at screen x to the basket's x, waits, then flicks it up at speed px per ms. */
	private BasketBall shoot(float x, float speed) {
		long t = 1000;
		touch(MotionEvent.ACTION_DOWN, t, x, 427);
		// The first move drags the ball to x 160, and then 300 ms pass with no events before the
		// flick.
		touch(MotionEvent.ACTION_MOVE, t + 10, 160, 427);
		BasketBall ball = ((BallLayer) ((Game) activity.game).getLayer(0)).findPickUp();
		t += 300;
		float y = 427;
		// y drops by speed * 10 after each move. At 1.6 that is 16 px, so the moves run from 427
		// to 331 and the up event lands at 315, at t 1370.
		for (int k = 0; k < 7; k++, t += 10, y -= speed * 10) {
			touch(MotionEvent.ACTION_MOVE, t, 160, y);
		}
		touch(MotionEvent.ACTION_UP, t, 160, y);
		return ball;
	}

	/** The banner is read at once: the render thread puts the stage back 0.8 to 1.2 s later. */
	private void framesUntilTheScoreChanges() {
		String score = text(R.id.basket_score);
		// Stops at the first frame that changes the score text, or after 80 frames, which is 4 s.
		for (int i = 0; i < 80 && score.equals(text(R.id.basket_score)); i++) {
			frames(1);
		}
	}

	private void touch(int action, long time, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
		activity.gameView.dispatchTouchEvent(event);
		// The event comes from the pool and goes back right after dispatch.
		event.recycle();
	}

	private void frames(int count) {
		for (int i = 0; i < count; i++) {
			// Once the game is over no more frames are drawn, so a caller may get fewer than it
			// asked for.
			if (!activity.game.isGameLasting()) {
				return;
			}
			activity.game.renderAll(canvas);
			// Runs whatever the frame posted to the main thread before the next frame is drawn.
			idle();
		}
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}
}

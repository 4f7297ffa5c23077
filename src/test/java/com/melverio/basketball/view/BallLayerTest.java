/*
 * Robolectric tests for the physics of a shot: how the floor, side walls, back wall and rim change
 * a ball's position and speed, the rebound rule, and when a level moves the basket. Each test
 * builds a Game on a handler that records messages, makes its balls through one helper, and checks
 * positions, speeds and the message codes sent.
 */
package com.melverio.basketball.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melverio.basketball.level.LevelManager;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.model.Basketry;
import com.melverio.basketball2.Game;
import com.melverio.game.ResourceManager;
import com.melverio.game.animation.AccelerateAnimation;
import com.melverio.game.animation.SmoothAnimation;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.PhyEngine;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.skin.RenderConst;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules a shot rests on: walls, floor and rim acting on a ball, and the basket's moves.
 */
@RunWith(RobolectricTestRunner.class)
public class BallLayerTest {

	private final List<Integer> sent = new ArrayList<Integer>();
	private Game game;

	@Before
	public void setUp() {
		// Records the code of each message the game sends, so a test can check which codes were
		// sent.
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				sent.add(msg.what);
			}
		};
		ResourceManager resmgr = new ResourceManager(RuntimeEnvironment.getApplication().getResources());
		resmgr.loadResources();
		game = new Game(resmgr, handler, 320, 471, 1);
	}

	/** A ball as BallLayer makes one: x and z at constant speed, y falling by 3 each frame. */
	private BasketBall ball(float left, float top, float depth) {
		BasketBall ball = new BasketBall(game,
				new FrameSkin(new Frames(new Frame[] { RenderConst.NULL_FRAME }), 1, 76, 76), 34);
		SmoothAnimation smooth = new SmoothAnimation(null, 400);
		ball.setAnimax(smooth.getStub(0f, false).init(0, 1));
		ball.setAnimaz(smooth.getStub(0f, false).init(2, 1));
		ball.setAnimay(new AccelerateAnimation(null, 3f, 500).getStub(0f, false).init(1, 1));
		ball.setPosition(left, top, depth);
		return ball;
	}

	private List<Integer> messages() {
		// Idling the main looper delivers any messages still queued before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		return sent;
	}

	@Test
	public void theFloorBouncesAHardLandingWithASoundAndHoldsASoftOne() {
		Floor floor = new Floor(RenderConst.NULL_SKIN, game, 12);
		floor.initCoordinate(471, PhyEngine.WALL_BOTTOM, 0.6f);

		BasketBall hard = ball(160, 440, 200);
		hard.restart(30, BasketBall.DEGREE_Y);
		assertTrue(PhyEngine.isCross(hard, floor));
		floor.onTouch(hard);
		// The hard ball, at top 440 with speed 30, is moved back to top 437 and sent upward.
		assertEquals(437f, hard.getTop(), 0);
		// The speed at contact, 437/440 of 30, comes back up at the floor's rate 0.6.
		assertEquals(-30f * 437 / 440 * 0.6f, hard.getSpeed(BasketBall.DEGREE_Y), 1e-3);
		// Message 22 is sent for this hard landing and not for the soft one below.
		assertTrue(messages().contains(22));

		sent.clear();
		BasketBall soft = ball(160, 440, 200);
		// At speed 4 the floor stops the vertical motion, sets the depth speed to -10 and keeps
		// the ball touching.
		soft.restart(4, BasketBall.DEGREE_Y);
		floor.onTouch(soft);
		assertFalse(soft.isRunning(BasketBall.DEGREE_Y));
		assertEquals(-10f, soft.getSpeed(BasketBall.DEGREE_Z), 0);
		assertTrue(soft.keepTouch());
		assertFalse(messages().contains(22));
	}

	@Test
	public void sideWallsSendTheBallBackOrStopItAndTheBackWallDampsDepth() {
		SideWall left = new SideWall(RenderConst.NULL_SKIN, game);
		left.initCoordinate(0, PhyEngine.WALL_LEFT, 0.9f);
		BasketBall ball = ball(20, 200, 200);
		ball.restart(-10, BasketBall.DEGREE_X);
		assertTrue(PhyEngine.isCross(ball, left));
		left.onTouch(ball);
		// After each wall touch the ball sits 34 from the wall, the value passed to the BasketBall
		// constructor: 0 + 34 on the left, 320 - 34 on the right, 467 - 34 at the back. The speed
		// comes back scaled by the wall's rate, 10 * 0.9 = 9 and 20 * 0.35 = 7.
		assertEquals(34f, ball.getLeft(), 0);
		assertEquals(9f, ball.getSpeed(BasketBall.DEGREE_X), 1e-4);
		// Slow hits, 2 at the side wall and 5 at the back, stop the ball on that axis instead of
		// bouncing it.
		ball.restart(-2, BasketBall.DEGREE_X);
		left.onTouch(ball);
		assertFalse(ball.isRunning(BasketBall.DEGREE_X));

		SideWall right = new SideWall(RenderConst.NULL_SKIN, game);
		right.initCoordinate(320, PhyEngine.WALL_RIGHT, 0.9f);
		ball = ball(300, 200, 200);
		ball.restart(10, BasketBall.DEGREE_X);
		assertTrue(PhyEngine.isCross(ball, right));
		right.onTouch(ball);
		assertEquals(286f, ball.getLeft(), 0);
		assertEquals(-9f, ball.getSpeed(BasketBall.DEGREE_X), 1e-4);
		assertTrue(messages().contains(24));

		Wall back = new Wall(RenderConst.NULL_SKIN, game);
		back.initCoordinate(467, PhyEngine.WALL_BACK, 0.35f);
		ball = ball(160, 200, 450);
		ball.restart(20, BasketBall.DEGREE_Z);
		assertTrue(PhyEngine.isCross(ball, back));
		PhyEngine.rebond(back, ball);
		assertEquals(433f, ball.getDepth(), 0);
		assertEquals(-7f, ball.getSpeed(BasketBall.DEGREE_Z), 1e-4);
		ball.restart(5, BasketBall.DEGREE_Z);
		PhyEngine.rebond(back, ball);
		assertFalse(ball.isRunning(BasketBall.DEGREE_Z));
	}

	@Test
	public void reboundMirrorsTheSpeedAcrossTheContactOnlyWhenMovingIn() {
		BasketBall ball = ball(160, 200, 200);
		ball.restart(2, BasketBall.DEGREE_X);
		ball.restart(3, BasketBall.DEGREE_Y);
		ball.synCenter();
		// With the contact direction set to y alone, speed (2, 3) at rate 0.5 comes back as (1,
		// -1.5): y is reversed and both components are halved.
		ball.getRadius().set(0, 1, 0);
		assertTrue(PhyEngine.rebound(ball, 0.5));
		assertEquals(1f, ball.getSpeed(BasketBall.DEGREE_X), 1e-6);
		assertEquals(-1.5f, ball.getSpeed(BasketBall.DEGREE_Y), 1e-6);

		ball.synCenter();
		// The ball now moves away along y, so a second call returns false.
		assertFalse(PhyEngine.rebound(ball, 0.5));
	}

	@Test
	public void theRingTellsABasketFromARimHit() {
		Basketry ring = new Basketry(RenderConst.NULL_SKIN, 402, 53);
		// The ring is built with 402 and 53 and offset by (160, 43). Both balls share depth 402
		// and are drawn once before the check.
		ring.offset(160, 43);
		ring.synCenter();
		Perspective3d view = new Perspective3d(null, new Point3d());
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

		BasketBall through = ball(160, 40, 402);
		through.drawing(game, canvas, new Rect(), view);
		// At top 46 the centred ball does not cross the ring; it counts as scored with no
		// collision.
		through.setTop(46);
		through.synCenter();
		assertFalse(ring.isCross(through));
		assertEquals(BasketBall.STAT_SCORE, through.getFlystat());
		assertEquals(0, through.getCollide());

		// Off centre, at left 213 and top 33, the ball crosses the ring once and is set to
		// falling.
		BasketBall onRim = ball(213, 33, 402);
		onRim.drawing(game, canvas, new Rect(), view);
		onRim.synCenter();
		assertTrue(ring.isCross(onRim));
		assertEquals(1, onRim.getCollide());
		assertEquals(BasketBall.STAT_FALLING, onRim.getFlystat());
	}

	@Test
	public void theBasketMovesAsTheLevelSays() {
		game.onSurfaceCreated();
		BallLayer layer = (BallLayer) game.getLayer(0);
		LevelManager levels = new LevelManager(RuntimeEnvironment.getApplication());
		levels.nextLevel();
		layer.startLevel(levels.getCurrent());
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		// Level 2 moves the basket from 160 to 110 in 20 frames from second 5 (frame 100) on.
		for (int i = 1; i < 100; i++) {
			game.renderAll(canvas);
		}
		// After 99 frames the move, due at frame 100, has not started.
		assertEquals(160f, layer.basketry.getLeft(), 0);
		for (int i = 0; i < 10; i++) {
			game.renderAll(canvas);
		}
		// Ten frames at -2.5 each, the offset LevelManagerTest reads for this move, give 160 - 25
		// = 135.
		assertEquals(135f, layer.basketry.getLeft(), 0);
		for (int i = 0; i < 12; i++) {
			game.renderAll(canvas);
		}
		// Twelve more frames run past the end of the 20-frame move, so the basket stops at 110 and
		// goes no further.
		assertEquals(110f, layer.basketry.getLeft(), 0);
	}
}

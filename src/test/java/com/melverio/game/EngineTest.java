/*
 * Unit checks on the game engine's building blocks: the buffer whose iterator can remove, the
 * random picker, depth ordering in Perspective3d, frame stepping in FrameSkin, and the step sizes
 * of the smooth, accelerating and shake animations. Each object is built directly and driven by
 * hand with one call per frame, so every expected array is a frame-by-frame trace. The perspective
 * layer and the side wall share one Game as their host.
 */
package com.melverio.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.melverio.basketball.animation.ShakeAnimation;
import com.melverio.basketball.view.BackgroundLayer;
import com.melverio.basketball.view.SideWall;
import com.melverio.basketball2.Game;
import com.melverio.game.animation.AccelerateAnimation;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.IAnimationContext;
import com.melverio.game.animation.SmoothAnimation;
import com.melverio.game.animation.StubCache;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.cache.RandomInt;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.model.Layer;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.skin.RenderConst;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	/**
	 * Built with two null arguments and used only as the host that the anonymous layer and the
	 * side wall take.
	 */
	private final Game game = new Game(null, null, 320, 471, 1);

	@Test
	public void theBufferIteratorRemovesWhileItWalks() {
		ListBuffer<Integer> buffer = new ListBuffer<Integer>(10);
		for (int i = 1; i <= 5; i++) {
			buffer.add(i);
		}
		List<Integer> seen = new ArrayList<Integer>();
		// Removing through the iterator must not skip or repeat anything: all five values are seen
		// once, and afterwards only the odd ones remain.
		Iterator<Integer> it = buffer.iterator();
		while (it.hasNext()) {
			int n = it.next();
			seen.add(n);
			if (n % 2 == 0) {
				it.remove();
			}
		}
		assertEquals(List.of(1, 2, 3, 4, 5), seen);
		Integer[] left = new Integer[3];
		// toArray fills the three slots with the remaining 1, 3 and 5 in insertion order.
		buffer.toArray(left);
		assertArrayEquals(new Integer[] { 1, 3, 5 }, left);
		// iterator(1) starts at index 1 of what remains, so its first value is 3.
		it = buffer.iterator(1);
		assertEquals(3, (int) it.next());
	}

	@Test
	public void aRandomPickMovesToTheFrontAndIsTheOneReturned() {
		int[] kinds = { 1, 2, 3, 4 };
		// Each pick must equal kinds[0] right after the call, meaning the returned element was
		// moved to the front of the same array; this is checked twenty times.
		RandomInt random = new RandomInt(kinds, 4);
		for (int i = 0; i < 20; i++) {
			int picked = random.nextElement();
			assertEquals(kinds[0], picked);
		}
	}

	@Test
	public void thePerspectiveGivesFartherElementsFirstAndEqualOnesOnce() {
		final Point3d eye = new Point3d();
		eye.set(160, 140, -600);
		final Perspective3d[] tree = new Perspective3d[1];
		// The anonymous Layer only gives Perspective3d a host; its initializer stores the new
		// perspective where the test can reach it, and the two abstract methods stay empty.
		new Layer(game) {
			{
				perspective = tree[0] = new Perspective3d(this, eye);
			}

			public void reset() {
			}

			protected void runAllAnimas() {
			}
		};
		// Elements are placed by left and top only: far and farToo share a position, and side
		// shares near's top but lies 160 to the left of the eye's x.
		Drawable3d near = at(160, 140), far = at(160, 440), farToo = at(160, 440), side = at(0, 140);
		// Runs twice, switching mode and refilling each time, to show the order holds after a
		// switch as well.
		for (int frame = 0; frame < 2; frame++) {
			tree[0].switchMode();
			for (Drawable3d d : new Drawable3d[] { near, far, side, farToo }) {
				tree[0].add(d);
			}
			List<DrawAble> order = new ArrayList<DrawAble>();
			for (Iterator<DrawAble> it = tree[0].iterator(); it.hasNext();) {
				order.add(it.next());
			}
			// Elements with top 440 come first, and the two equal ones appear once each in the
			// order they were added; side comes before near.
			assertEquals(List.of(far, farToo, side, near), order);
		}

		// rMapX and rMapY at depth 24 must undo mapX and mapY to within 1e-9, so a point maps back
		// to where it started.
		assertEquals(40, tree[0].rMapX(tree[0].mapX(40, 24), 24), 1e-9);
		assertEquals(437, tree[0].rMapY(tree[0].mapY(437, 24), 24), 1e-9);
	}

	private static Drawable3d at(float left, float top) {
		Drawable3d d = new Drawable3d(RenderConst.NULL_SKIN);
		d.setLeft(left);
		d.setTop(top);
		d.synCenter();
		return d;
	}

	@Test
	public void aFrameSkinStepsBySpeedAndWrapsBothWays() {
		Frame[] all = new Frame[5];
		for (int i = 0; i < all.length; i++) {
			// Frame i gets a bitmap i+1 pixels wide, so width minus one recovers the frame index.
			all[i] = new Frame(Bitmap.createBitmap(i + 1, 1, Bitmap.Config.ARGB_8888));
		}
		FrameSkin forward = new FrameSkin(new Frames(all), 2);
		int[] seen = new int[4];
		for (int i = 0; i < seen.length; i++) {
			forward.nextSkin();
			seen[i] = forward.getFrame().getWidth() - 1;
		}
		// Speed 2 over five frames: the first nextSkin shows frame 0, then 2 and 4, and 4+2=6
		// wraps to 1.
		assertArrayEquals(new int[] { 0, 2, 4, 1 }, seen);
		// After recycle the skin starts over, so the next step shows frame 0 again.
		forward.recycle();
		forward.nextSkin();
		assertSame(all[0], forward.getFrame());

		// With speed -2 the first step shows frame 0 and the second wraps 0-2 to 3.
		FrameSkin backward = new FrameSkin(new Frames(all), -2);
		backward.nextSkin();
		backward.nextSkin();
		assertSame(all[3], backward.getFrame());
	}

	@Test
	public void animationsStepAsTheirCommentsSay() {
		final List<Float> offsets = new ArrayList<Float>();
		IAnimationContext record = new IAnimationContext() {
			public void onAspect(AnimationStub stub, float offset) {
				offsets.add(offset);
			}
		};
		StubCache<AnimationStub> cache = new StubCache<AnimationStub>(20);
		// With 3 steps and a total of 5 passed in, every frame reports the same offset of 5, and
		// the stub is finished after the third stepPass.
		SmoothAnimation smooth = new SmoothAnimation(cache, 3);
		AnimationStub steady = smooth.getStub(5f, true);
		for (int i = 0; i < 3; i++) {
			assertFalse(steady.isFinished());
			steady.transFrame(record);
			steady.stepPass();
		}
		assertTrue(steady.isFinished());

		// The recorded offsets fit a step of speed plus half of 1f, after which 1f is added to the
		// speed: 2 + 0.5 = 2.5 leaves speed 3, then 3 + 0.5 = 3.5 leaves speed 4.
		AnimationStub falling = new AccelerateAnimation(cache, 1f, 10).getStub(2f, true);
		falling.transFrame(record);
		falling.transFrame(record);
		assertEquals(List.of(5f, 5f, 5f, 2.5f, 3.5f), offsets);
		assertEquals(4f, falling.getSpeed(), 0);

		// A stub handed back by a cleared element is the next one given out.
		DrawAble cell = new DrawAble(RenderConst.NULL_SKIN);
		cell.addAnima(steady);
		cell.clear();
		assertSame(steady, smooth.getStub(0f, false));
		// A restarted stub counts its offsets from zero again.
		steady.getOffset(5f);
		steady.restart();
		assertEquals(3f, steady.getOffset(3f), 0);

		SideWall wall = new SideWall(RenderConst.NULL_SKIN, game);
		// The wall rests at left 10, and each shake value is added to its position from there.
		wall.initLocation(10, 0);
		// The X shake steps trace 10-2=8, +2=10, +2=12, -2=10, then -1, +1, +1, -1 give 9, 10, 11
		// and 10, so the wall ends where it started.
		int[] shakes = { -2, 2, 2, -2, -1, 1, 1, -1 };
		wall.setShakeX(new ShakeAnimation(cache, shakes).getStub(false).init(BackgroundLayer.ANIMA_SHAKE_X, 1));
		wall.setShakeY(new ShakeAnimation(cache, shakes).getStub(false).init(BackgroundLayer.ANIMA_SHAKE_Y, 1));
		wall.shake();
		float[] lefts = new float[8];
		for (int i = 0; i < lefts.length; i++) {
			wall.runAnimas(null, game);
			lefts[i] = wall.getLeft();
		}
		assertArrayEquals(new float[] { 8, 10, 12, 10, 9, 10, 11, 10 }, lefts, 0);
		// Once all eight values are used, the first animation in the wall's list is no longer
		// running.
		assertFalse(wall.getAnimas()[0].isrunning());
	}
}

/*
 * Checks that LevelManager reads the bundled level list in order, and that a level's actions come
 * out at the right seconds, including a move that is returned again on later seconds.
 */
package com.melverio.basketball.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melverio.basketball.model.Basketry;
import com.melverio.game.skin.RenderConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelManagerTest {

	@Test
	public void readsTheLevelListAndRepeatsARepetitionLevelWithItsSteps() {
		LevelManager levels = new LevelManager(RuntimeEnvironment.getApplication());
		// The same GameLevel reference is checked after each nextLevel(), so the manager must
		// update this object in place.
		GameLevel level = levels.getCurrent();
		assertEquals("Stage 1", level.getMessage());
		assertEquals(30, level.getTime());
		assertEquals(6, level.getScore());
		assertTrue(levels.hasNext());

		levels.nextLevel();
		assertEquals(14, level.getScore());
		Basketry basket = new Basketry(RenderConst.NULL_SKIN, 402, 53);
		basket.offset(160, 43);
		// Level 2 has no action at second 4. Its move to 110 with offset -2.5 starts at second 5,
		// and the very same Action is returned at second 6.
		assertNull(level.getAction(4, basket));
		Action move = level.getAction(5, basket);
		assertEquals(110f, move.getTo(), 0);
		assertEquals(-2.5f, move.getOffset(), 0);
		assertSame(move, level.getAction(6, basket));

		levels.nextLevel();
		assertEquals("Stage 3", level.getMessage());
		assertEquals(25, level.getTime());
		assertEquals(22, level.getScore());
		assertTrue(levels.hasNext());
		levels.nextLevel();
		assertEquals("Stage 4", level.getMessage());
		assertEquals(30, level.getTime());
		assertEquals(30, level.getScore());
		assertEquals(3, level.getAction(3, basket).getStart());

		levels.nextLevel();
		assertEquals(48, level.getScore());
		assertFalse(levels.hasNext());
	}
}

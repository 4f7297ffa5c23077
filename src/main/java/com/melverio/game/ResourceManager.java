/*
 * Fills ten resource slots, one per slot constant below. loadResources loads a static frame for
 * each slot, then registers animation frame sets for the rolling ball and the net, and finally
 * derives the right wall by mirroring the left wall's bitmap. Slot constants and the firstframe
 * array must stay in the same order, since each array position is the slot index it loads into.
 */
package com.melverio.game;

import android.content.res.Resources;
import android.graphics.Matrix;

import com.melverio.game.view.Frames;
import com.melverio.score.R;

public class ResourceManager extends AbsResourceManager{
	
	/**
	 * Width of every effect row; EFFECT_ROLLING and EFFECT_PASSING must stay below it.
	 */
	public static final int EFFECT_MAX = 3;

	public static final int BASKETBALL = 0;

	public static final int BASKETBALL_SHADOW = 1;

	public static final int BASKETRY = 2;

	public static final int BASKETRY_SHADOW = 3;
	
	public static final int BG_BACK_WALL = 4;
	
	public static final int BG_LEFT_WALL = 5;
	
	public static final int BG_RIGHT_WALL = 6;
	
	public static final int BASKETRY_NET = 7;
	
	public static final int FRONT_BOARD = 8;
	
	public static final int CHUTE = 9;

	public static final int EFFECT_ROLLING = 0;
	
	public static final int EFFECT_PASSING = 2;

	
	public ResourceManager(Resources res) {
		super(res);
	}

	public void loadResources() {
		// Position i loads into slot i; the Integer.MIN_VALUE at position 6 leaves BG_RIGHT_WALL
		// empty until the mirror step at the end.
		int[] firstframe = new int[]{
				R.drawable.basket_ball1, R.drawable.ball_shadow, R.drawable.basketry_up, R.drawable.basketry_shadow
				, R.drawable.wall_back, R.drawable.wall_left, Integer.MIN_VALUE, R.drawable.basketry_1,
				R.drawable.frontboard,
				R.drawable.chute,				
		};
		// Allocates ten slots with rows of three effects before anything is loaded.
		init(firstframe.length, EFFECT_MAX);
		for (int i = 0; i < firstframe.length; ++i) {
			loadSingleFrame(i, firstframe[i]);
		}
		
		Frames frames = null;
		//ball
		frames = loadFrames(new int[] {
				R.drawable.basket_ball1, R.drawable.basket_ball2, R.drawable.basket_ball3, R.drawable.basket_ball4,
				R.drawable.basket_ball5, 
				R.drawable.basket_ball5,
		});
		// Six ball frames stored in row BASKETBALL under EFFECT_ROLLING; the row is created here
		// with three entries.
		registEffect(BASKETBALL, EFFECT_ROLLING, frames);
		
		//basketry
		frames = loadFrames(new int[] {R.drawable.basketry_1, R.drawable.basketry_2, R.drawable.basketry_3, R.drawable.basketry_4,
				R.drawable.basketry_5, R.drawable.basketry_6, R.drawable.basketry_7, R.drawable.basketry_8});
		// Eight net frames stored in row BASKETRY_NET under EFFECT_PASSING, index 2 of a
		// three-entry row.
		registEffect(BASKETRY_NET, EFFECT_PASSING, frames);
		
		// right wall is the left wall mirrored horizontally
		Matrix m = new Matrix();
		// A scale of -1 on x flips the image horizontally and leaves y unchanged.
		m.setScale(-1, 1);		
		// Must come after the slot loop, since it reads BG_LEFT_WALL; if that slot failed to load
		// it is null and this line throws.
		single[BG_RIGHT_WALL] = loadFrame(single[BG_LEFT_WALL].getBitmap(), m);

	}
}

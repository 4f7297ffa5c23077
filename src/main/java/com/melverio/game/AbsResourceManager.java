/*
 * Loads drawable bitmaps into two tables indexed by resource slot: single holds one Frame per
 * slot, and effect holds, per slot, a row of animation Frames keyed by effect kind. init must run
 * before any load or register call, because it allocates both tables and sets the row width.
 * Subclasses implement loadResources to fill the slots, and callers read them back with findFrame
 * and findEffect.
 */
package com.melverio.game;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;

import com.melverio.game.animation.AnimationUtils;
import com.melverio.game.animation.MappingFrames;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

public abstract class AbsResourceManager {

	/**
	 * Null where a slot was skipped or its bitmap failed to load.
	 */
	protected Frame[] single = null;
	/**
	 * Rows are allocated on first registration, each effmax entries long.
	 */
	protected Frames[][] effect = null;
	protected Resources res = null;
	protected int effmax = 3;

	public AbsResourceManager(Resources res) {
		this.res = res;
	}

	protected void registEffect(int index, int effidx, Frames frames) {
		// A row created before a later init keeps its old length; effidx at or above the row
		// length throws ArrayIndexOutOfBoundsException.
		if (effect[index] == null) {
			effect[index] = new Frames[effmax];
		}
		effect[index][effidx] = frames;
	}

	public void init(int len, int effmax) {
		// Calling init again drops every frame and effect loaded before.
		this.effmax = effmax;
		single = new Frame[len];
		effect = new Frames[len][];
	}

	public abstract void loadResources();

	protected void loadSingleFrame(int index, int resid) {
		// Integer.MIN_VALUE marks a slot to leave empty, to be filled later by other code.
		if (resid == Integer.MIN_VALUE) {
			return;
		} else {
			try {
				// A drawable that is not a BitmapDrawable fails this cast; the exception is
				// printed and the slot stays null.
				BitmapDrawable bd = (BitmapDrawable) res.getDrawable(resid);
				Bitmap bt = bd.getBitmap();
				single[index] = new Frame(bt);
				single[index].setIndex(index);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike loadSingleFrame, a failed load here throws to the caller; a non-null order wraps the
	 * frames in MappingFrames.
	 */
	protected Frames loadFrames(int[] indexs, int[] order) {
		Frame[] frames = new Frame[indexs.length];
		for (int i = 0; i < frames.length; ++i) {
			BitmapDrawable bd = (BitmapDrawable) res.getDrawable(indexs[i]);
			Bitmap bt = bd.getBitmap();
			frames[i] = new Frame(bt);
		}
		if (order != null) {
			return new MappingFrames(frames, order);
		} else {
			return new Frames(frames);
		}
	}

	protected Frame loadFrame(int resid, Matrix matrix) {
		BitmapDrawable bd = (BitmapDrawable) res.getDrawable(resid);
		Bitmap bt = bd.getBitmap();
		return AnimationUtils.transfer(bt, matrix);
	}
	
	protected Frame loadFrame(Bitmap bt, Matrix matrix){
		return AnimationUtils.transfer(bt, matrix);
	}

	protected Frame loadFrame(int resid) {
		return loadFrame(resid, null);
	}

	protected Frames loadFrames(int[] indexs) {
		return loadFrames(indexs, null);
	}

	public Frame findFrame(int index) {
		return single[index];
	}
	
	public Frames findEffect(int index, int effkind){
		// Throws NullPointerException if nothing was ever registered for index.
		return effect[index][effkind];
	}

	/**
	 * Takes length consecutive single frames from start and registers them in row start; e.g.
	 * start 2, length 3 covers slots 2 to 4 as effect[2][eff].
	 */
	protected Frames takeAsFrames(int eff, int start, int length) {
		Frames f = new Frames(single, start, length);
		registEffect(start, eff, f);
		return f;
	}

	protected Frames takeAsFrames(int eff, Frames frames, int offset) {
		// Same length shifted by offset; e.g. frames at start 2, length 3 with offset 3 cover
		// slots 5 to 7 and register as effect[5][eff].
		Frames f = new Frames(single, frames.getStart() + offset,
				frames.getLength());
		registEffect(f.getStart(), eff, f);
		return f;
	}
}

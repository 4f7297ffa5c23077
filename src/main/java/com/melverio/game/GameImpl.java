/*
 * Base game model holding the resource manager, the handler for messages, the logical size, the
 * pixel scale and two state flags. A new game is lasting and unpaused; gameOver clears lasting,
 * pause and setPause change the pause flag, and restart sets lasting and unpauses again.
 */
package com.melverio.game;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.melverio.game.model.Layer;

public abstract class  GameImpl implements IGameContext{


	protected AbsResourceManager resmgr = null;
	
	protected int logicWidth = 0;

	protected int logicHeight = 0;

	protected boolean isGameLasting = false;

	protected float scale = 0;

	protected Handler handler = null;

	/**
	 * volatile makes a write here visible to other threads without locking.
	 */
	protected volatile boolean isPause = false;

	protected Layer[] layers = null;

	public GameImpl(AbsResourceManager resmgr, Handler handler, float logicWidth, float logicHeight, float scale) {
		this.resmgr = resmgr;
		this.handler = handler;
		// Rounded to the nearest whole unit; e.g. 450.6 becomes 451.
		this.logicHeight = Math.round(logicHeight);
		this.logicWidth = Math.round(logicWidth);
		this.scale = scale;
		isGameLasting = true;
	}

	

	public void gameOver() {
		isGameLasting = false;
	}

	public int getLogicHeight() {
		return logicHeight;
	}

	public int getLogicWidth() {
		return logicWidth;
	}

	public AbsResourceManager getResmgr() {
		return resmgr;
	}

	public float getScale() {
		return scale;
	}

	public boolean intersects(Rect rect) {
		// True only on real overlap with the area from the origin to the logical size; a rect that
		// just touches an edge does not count.
		return rect.intersects(0, 0, logicWidth, logicHeight);
	}


	/**
	 * Return the running state of the game
	 */
	public boolean isGameLasting() {
		return isGameLasting;
	}
	
	public void pause() {
		isPause = true;		
	}

	public void renderAll(Canvas canvas) {
	
	}

	
	public void sendMessage(int what, int arg1, int arg2){
		// handler must be non-null or this throws.
		Message msg = handler.obtainMessage(what, arg1, arg2);
		handler.sendMessage(msg);
	}
	
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	
	public void restart() {
		// Only the two flags are reset; all other state is left as it was.
		this.isGameLasting = true;
		this.isPause = false;
	}

	
	public boolean isPaused() {
		return isPause;
	}

}

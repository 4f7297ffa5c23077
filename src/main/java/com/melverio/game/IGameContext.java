/*
 * Contract between a game model and the code that hosts it: lifecycle and pause control, logical
 * size and scale, drawing onto a Canvas, resource lookup and message posting.
 */
package com.melverio.game;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface IGameContext {

	public void pause();
	
	public void restart();
	
	public void setPause(boolean pause);
	
	public boolean isPaused();

	public boolean isGameLasting();

	public void gameOver();

	/**
	 * GameImpl answers this by testing overlap with its logical area.
	 */
	public boolean intersects(Rect rect);

	public void renderAll(Canvas canvas);

	public int getLogicHeight();

	public int getLogicWidth();

	public int getCurrentFrame();
	
	public AbsResourceManager getResmgr();
	
	public void sendMessage(int what, int arg1, int arg2);

	public void onSurfaceCreated();

	public float getScale();

}

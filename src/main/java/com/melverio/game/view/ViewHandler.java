package com.melverio.game.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.melverio.game.IGameContext;

public class ViewHandler implements Runnable {
	
	private SurfaceHolder holder = null;
	private IGameContext game = null;
	public Resources resource = null;
	protected int offset = 3;
	public float scale = 0f;	
	protected volatile boolean pause = false;
	protected long timeEnd = 0;
	
	private long lastFramestart;
	private long framecost;

	public ViewHandler(SurfaceHolder holder, IGameContext game){		
		this.game  = game;
		this.scale = game.getScale();
		this.holder = holder;
	}

	public void reset() {
		this.offset = 3;
	}

	@Override
	public void run() {
		try {
			while (true) {
				boolean lasting = game.isGameLasting();
				// once the game has ended, render a few more frames before stopping
				if (!lasting && offset <= 0) {
					break;
				}
				if(!lasting){
					offset--;
				}
				if (Thread.interrupted() || pause) {
					// We were interrupted, clean up and exit
					break;
				}
				sleepFixedTime();
				Canvas c = null;
				try {
					c = holder.lockCanvas(null);
					if (c != null) {
						c.scale(scale, scale);
						// Every frame is capped at 50 ms: a render costing 20 ms is followed by a
						// 30 ms sleep, and one costing 50 ms or more gets no sleep.
						synchronized (holder) {
							game.renderAll(c);
						}
					}
				} finally {
					// do this in a finally so that if an exception is thrown
					// during the above, we don't leave the Surface in an
					// inconsistent state
					if (c != null) {
						holder.unlockCanvasAndPost(c);
					}
				}
				costs();
			}
		} catch (InterruptedException e) {
			// interrupted while sleeping between frames
		}
	}
	
	public void costs(){
		long currentFrame = System.currentTimeMillis();
		framecost = currentFrame - lastFramestart;
		// timeEnd starts at 0, so message 5 fires on the first frame unless startTimer ran
		// earlier. Setting it to Long.MAX_VALUE makes the message fire only once per timer.
		if(currentFrame > timeEnd){
			game.sendMessage(5, 0, 0);
			timeEnd = Long.MAX_VALUE;
		}
	}
	
	public void startTimer(long time){
		timeEnd = System.currentTimeMillis() + time;
	}
	
	
	private void sleepFixedTime() throws InterruptedException {
		long sleep = 0;
		if (framecost < 50L) {
			sleep = 50L - framecost;
		} 
		Thread.sleep(sleep);
		// Taken after the sleep, so framecost counts only render time, not the padding.
		lastFramestart = System.currentTimeMillis();
	}
	
	public void pause(){
		pause = true;
	}
	
	public void resume(){
		pause = false;
	}

}

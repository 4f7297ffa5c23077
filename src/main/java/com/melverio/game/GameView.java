package com.melverio.game;

import android.content.Context;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.melverio.game.view.ViewHandler;

public class GameView extends SurfaceView implements SurfaceHolder.Callback{
	

	private ViewHandler viewhandler = null;

	private Thread viewthread = null;

	private IGameContext game = null;
	
	protected boolean isDestroy = false;
	

	public GameView(Context context, IGameContext game) {
		super(context);
		this.game = game;

		SurfaceHolder holder = getHolder();
		holder.addCallback(this);

		// Alpha 0 leaves the background fully transparent.
		setBackgroundColor(Color.argb(0, 0, 255, 0));

		viewhandler = new ViewHandler(getHolder(), game);

	}

	/** Callback invoked when the Surface has been created and is ready to be used. */
    public void surfaceCreated(SurfaceHolder holder) {
	     	// Each new surface gets a new render thread. Drawing starts only once the surface
	     	// exists. A thread that restart or continuePlay started is stopped first.
	     	surfaceDestroyed(holder);
	     	game.onSurfaceCreated();
			viewthread = new Thread(viewhandler);
			viewthread.start();
    }
    
    /** Callback invoked when the Surface has been destroyed and must no longer be touched.
     * WARNING: after this method returns, the Surface/Canvas must never be touched again! */
    public void surfaceDestroyed(SurfaceHolder holder) {
		// Joining before returning ensures the old thread no longer touches the surface.
		if(viewthread != null){
			viewthread.interrupt();
			try {
				viewthread.join();
			} catch (InterruptedException e) {
			}
			viewthread = null;
		}
    }

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
    		int height) {
    	//empty
    }


	public boolean isDestroy() {
		return isDestroy;
	}

	/**
	 * Always replaces the render thread. The old one is joined first, so only one thread runs
	 * viewhandler at a time.
	 */
	public void restart(){
		viewhandler.resume();
		
		if(viewthread != null){
			viewthread.interrupt();
			try {
				viewthread.join();
			} catch (InterruptedException e) {
			}
			viewthread = null;
		}
		
		viewthread = new Thread(viewhandler);
		viewthread.start();
	}
	
	
	public void pause(){
		game.pause();
		viewhandler.pause();
	}

	/**
	 * Unpauses the game before starting a new render thread.
	 */
	public void continuePlay(){
		game.setPause(false);
		viewhandler.resume();
		restart();
	}
	
	
	public boolean isPaused(){
		return game.isPaused();
	}
	
	public ViewHandler getViewHolder(){
		return viewhandler;
	}



}

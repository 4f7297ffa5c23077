/*
 * Runnable that builds the activity's managers and then posts GAME_INIT, so finishInit runs on the
 * activity's handler thread only after initialize returns.
 */
package com.melverio.game;

public class InitAdapter implements Runnable{
	
	private AbsGameActivity activity = null;
	
	public InitAdapter(AbsGameActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initialize();
		activity.sendMessage(AbsGameActivity.GAME_INIT, 0, 0);		
	}

	
	
}

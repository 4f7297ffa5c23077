/*
 * Handler that passes every message to the owning activity's handleMessage on the thread it was
 * created on.
 */
package com.melverio.game;

import android.os.Handler;
import android.os.Message;

public class MessageHandler extends Handler{
	
	protected AbsGameActivity game = null;
	
	public MessageHandler(AbsGameActivity game){
		this.game = game;
	}
	
	@Override
	public void handleMessage(Message msg) {
		game.handleMessage(msg);
	}
	
}

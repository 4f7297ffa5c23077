/*
 * Base activity for a game screen. onCreate makes the window untitled, fullscreen and kept awake,
 * and creates a MessageHandler that passes messages back to handleMessage. InitAdapter calls
 * initialize to build the sound and resource managers, then posts GAME_INIT, whose handling runs
 * finishInit to turn viewWrap's pixel size into a logical size. onDestroy ends the game, pauses
 * the view and releases the sound manager.
 */
package com.melverio.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public abstract class AbsGameActivity extends Activity{
	/**
	 * Message code handled by handleMessage; GAME_START and GAME_PAUSE are not handled in this
	 * class.
	 */
	public static final int GAME_INIT = 0;

	public static final int GAME_START = 2;

	public static final int GAME_PAUSE = 1;
	
	/**
	 * Width of the logical playfield in game units; scale maps these units to pixels.
	 */
	public static final float GAME_SCREEN_WIDTH = 320f;

	protected boolean mute = false;

	protected boolean isPause = false;
	
	protected IGameContext game;

	protected LinearLayout viewWrap = null;
	
	protected SharedPreferences preferences;
	
	protected View loading = null;
	
	protected InitAdapter initer;
	
	protected Handler handler =  null;

	protected GameView gameView;
	
	protected float scale = 0;
	
	protected SoundManager soundmgr;
	
	protected float logicalHeight;
	
	protected float logicalWidth;
	
	protected AbsResourceManager resmgr;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Created on the thread running onCreate, so messages sent through sendMessage from any
        // thread are handled on that thread.
        handler = new MessageHandler(this);
	}


	
	/**
	 * The default yields no resource manager, so resmgr stays null unless a subclass overrides
	 * this.
	 */
	protected AbsResourceManager createResMgr(){
		return null;
	}
	
	protected abstract SoundManager createSoundManager();

	
	protected void onDestroy(){
		super.onDestroy();
		// game and gameView are null if the activity is destroyed before they were created.
		if(game != null)
			game.gameOver();

		if(gameView != null){
			gameView.pause();
			// Listeners are cleared so the view no longer calls back into this activity.
			gameView.setOnClickListener(null);
			gameView.setOnTouchListener(null);
		}
		if(soundmgr != null){
			soundmgr.release();
		}
	}

	protected void pause(){
		// gameView must be set before pause or continuePlay is called.
		isPause = true;
		gameView.pause();
	}
	
	protected void continuePlay(){
		isPause = false;
		gameView.continuePlay();
	}

	protected void replay(){
		
	}


	protected void initFont() {
		CustomizeFontMgr.init(this, "fonts/ARCENA.ttf");
		CustomizeFontMgr.setFont(this);
	}

	protected void initViewRef(){
		
	}
	
	protected void initialize(){
		// The sound manager is built before the resource manager.
		soundmgr = createSoundManager();
		resmgr = createResMgr();
	}
	
	protected void finishInit(){
		// viewWrap must be set and already laid out; e.g. a 640 px wide view gives scale 2, and a
		// zero width gives scale 0 and an infinite logicalHeight.
		scale = viewWrap.getWidth() / GAME_SCREEN_WIDTH;
		
		logicalWidth = GAME_SCREEN_WIDTH;
		// The height is converted with the same scale plus one unit; e.g. 900 px at scale 2 gives
		// 451.
		logicalHeight = viewWrap.getHeight() / scale + 1;
		
	}
	
	
	public void sendMessage(int what, int arg1, int arg2){
		// obtainMessage reuses a pooled Message carrying what, arg1 and arg2.
		Message msg = handler.obtainMessage(what, arg1, arg2);
		handler.sendMessage(msg);
	}
	
	protected void handleMessage(Message msg){
		switch(msg.what){
		case GAME_INIT:
			finishInit();
			break;
			
		}
		
	}
}

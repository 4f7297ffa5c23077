/*
 * Runs one play session: it builds the game screen, drives levels, keeps score and the countdown,
 * and shows the level-up or final panels. Setup runs on a background thread, and finishInit
 * creates the Game and GameView once the GAME_INIT message arrives. After that, gameplay events
 * come in as Message codes to handleMessage, which routes them to scoring, sound, timer and
 * end-of-level methods. scoregains, stoptime and the touch listener on gameView are shared state
 * across these methods. The touch listener is removed whenever play ends and attached again when a
 * level starts.
 */
package com.melverio.basketball2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.activity.MoreHelper;
import com.melverio.basketball.level.GameLevel;
import com.melverio.basketball.level.LevelManager;
import com.melverio.basketball.view.BallLayer;
import com.melverio.game.AbsGameActivity;
import com.melverio.game.AbsResourceManager;
import com.melverio.game.GameView;
import com.melverio.game.InitAdapter;
import com.melverio.game.ResourceManager;
import com.melverio.game.SoundManager;
import com.melverio.game.SoundManagerFactory;
import com.melverio.score.ScoreUtil;
import com.melverio.score.Storage;

public class GameActivity extends AbsGameActivity implements View.OnClickListener {

	/**
	 * Message codes (the "what" field) that the game sends to handleMessage; GAME_TIMEPASS carries
	 * elapsed seconds in arg1.
	 */
	public static final int GAME_LEVLEPASS = 2;
	public static final int GAME_TIMEPASS = 3;
	public static final int GAME_LASTBALL = 4;
	public static final int GAME_TIMER = 5;
	public static final int SHOOTING_NORMAL = 30;
	public static final int SHOOTING_SWISH = 31;

	public static final int BOUNCE_RACKETRY = 21;
	public static final int BOUNCE_FLOOR = 22;
	public static final int BOUNCE_WALL = 23;
	public static final int BOUNCE_WIRE = 24;

	private static final String SCORE_SERVER = "http://score-server.example/score";

	private View game_header = null;
	private TextView scoreView = null;
	private TextView levelView = null;
	private TextView timeView = null;
	/**
	 * Running total across all levels; nothing resets it between levels.
	 */
	private int scoregains = 0;

	private View switchView = null;
	private View wrapperVictory = null;
	private View wrapperLevelup = null;
	private TextView tipsMain = null;
	private TextView tipsAdd = null;
	private TextView submitButton = null;
	private TextView backButton = null;
	private TextView levelupButton = null;

	private LevelManager levelMgr = null;
	protected Animation showAction;
	protected Animation hideAction;
	protected Game gameNow = null;
	protected BallLayer balllayer = null;
	/**
	 * Wall-clock time in milliseconds when the level's time ran out, or -1 while the level is
	 * still running.
	 */
	protected long stoptime = -1;

	private AnimationDrawable frameAnimation;

	/**
	 * Shows the first level's time and a zero score before the game exists; the heavier setup runs
	 * off the UI thread.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		initFont();
		initViewRef();
		levelMgr = new LevelManager(this);
		showTime(levelMgr.getCurrent().getTime());
		showScore(0);
		InitAdapter initer = new InitAdapter(this);
		new Thread(initer).start();
		AdController.initAdArea(this, false);
	}

	@Override
	protected void onPause() {
		// Leaving the screen while play is running ends the activity instead of keeping the game
		// alive in the background.
		if (gameView != null && !gameView.isPaused()) {
			this.finish();
		}
		super.onPause();
	}

	@Override
	protected void initViewRef() {
		viewWrap = (LinearLayout) findViewById(R.id.game_view_wrap);
		loading = findViewById(R.id.game_loading);
		// Alpha 155 of 255 (about 61% opaque) lets the game show through the dark grey overlay.
		loading.setBackgroundColor(Color.argb(155, 51, 51, 51));
		game_header = findViewById(R.id.game_header);
		game_header.setBackgroundColor(Color.argb(155, 51, 51, 51));
		scoreView = (TextView) findViewById(R.id.basket_score);
		timeView = (TextView) findViewById(R.id.basket_time);
		levelView = (TextView) findViewById(R.id.basket_gamelevel);
		switchView = findViewById(R.id.switch_wrapper);
		wrapperVictory = findViewById(R.id.wrapper_victory);
		wrapperLevelup = findViewById(R.id.wrapper_levelup);
		tipsMain = (TextView) findViewById(R.id.pop_tip_main);
		tipsAdd = (TextView) findViewById(R.id.pop_tip_add);
		submitButton = (TextView) findViewById(R.id.submit);
		backButton = (TextView) findViewById(R.id.game_back);
		levelupButton = (TextView) findViewById(R.id.game_levelup);
		setOnClickListenerThis(R.id.stage_cleared_back);
		setOnClickListenerThis(R.id.gameover_more);

		// Slides the panel in from one full width to the right of its place (x offset 1 to 0) over
		// 700 ms; hideAction runs the reverse.
		showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		showAction.setDuration(700);
		hideAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF,
				0, Animation.RELATIVE_TO_SELF, 0);
		hideAction.setDuration(700);
	}

	private void setOnClickListenerThis(int viewId) {
		findViewById(viewId).setOnClickListener(this);
	}

	@Override
	protected AbsResourceManager createResMgr() {
		AbsResourceManager res = new ResourceManager(getResources());
		res.loadResources();
		return res;
	}

	/**
	 * Called when GAME_INIT is handled; game and gameNow refer to the same Game, and the loading
	 * overlay is hidden only after the view is attached.
	 */
	@Override
	protected void finishInit() {
		super.finishInit();
		this.stoptime = -1;
		game = gameNow = new Game(resmgr, handler, (int) logicalWidth,
				(int) logicalHeight, scale);
		gameView = new GameView(this, game);
		viewWrap.addView(gameView);
		loading.setVisibility(View.GONE);
	}

	/**
	 * Needs finishInit to have run first, since it reads layer 0 of gameNow and casts it to
	 * BallLayer.
	 */
	public void startGame() {
		balllayer = (BallLayer) gameNow.getLayer(0);
		startFirstLevel();
	}

	protected void startFirstLevel() {
		GameLevel level = levelMgr.getCurrent();
		levelView.setText(level.getMessage());
		showTime(level.getTime());
		stoptime = -1;
		balllayer.startLevel(level);
		gameView.setOnTouchListener(gameNow);
	}

	/**
	 * Advances the level before reading it, and restarts the game and view before the ball layer
	 * starts the new level; the touch listener is attached again because endLevel removed it.
	 */
	protected void startNextLevel() {
		levelMgr.nextLevel();
		GameLevel level = levelMgr.getCurrent();
		levelView.setText(level.getMessage());
		showTime(level.getTime());
		stoptime = -1;
		gameNow.restart();
		gameView.restart();
		balllayer.startLevel(level);
		gameView.setOnTouchListener(gameNow);
	}

	/**
	 * Touch input is cut off and the view paused before a panel is shown. The next level opens
	 * only if the running total reaches this level's target and another level exists. For example,
	 * a target of 20 with 24 points shows the level-up panel; the last level always shows the
	 * finish view.
	 */
	protected void endLevel() {
		soundmgr.playGameover();
		gameNow.gameOver();
		gameView.setOnTouchListener(null);
		gameView.pause();
		if (scoregains >= levelMgr.getCurrent().getScore() && levelMgr.hasNext()) {
			showNextLevel();
		} else {
			showFinishView();
		}
		System.gc();
	}

	/**
	 * The button's listener is cleared so a second tap can't advance the level twice;
	 * showNextLevel sets it again next time.
	 */
	private void levelupClick() {
		stopLevelAnimation();
		this.switchView.startAnimation(hideAction);
		switchView.setVisibility(View.GONE);
		levelupButton.setOnClickListener(null);
		startNextLevel();
	}

	private void showNextLevel() {
		levelupButton.setOnClickListener(this);
		switchView.setVisibility(View.VISIBLE);
		wrapperLevelup.setVisibility(View.VISIBLE);
		wrapperVictory.setVisibility(View.GONE);
		this.switchView.startAnimation(showAction);
		startLevelAnimation();
	}

	/**
	 * Synchronized with stopLevelAnimation so starting and stopping the frame animation don't
	 * interleave.
	 */
	private synchronized void startLevelAnimation() {
		showAddOilAnimation();
		showNextLevelTextAnimation();
	}

	private void showNextLevelTextAnimation() {
		// The level-up and back buttons stay hidden until the 3-second slide-in ends.
		UIHelper.showView(this, R.id.game_levelup, false);
		UIHelper.showView(this, R.id.stage_cleared_back, false);

		Animation myanimation = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		myanimation.setDuration(3000);
		myanimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				UIHelper.showView(GameActivity.this, R.id.game_levelup, true);
				UIHelper.showView(GameActivity.this, R.id.stage_cleared_back,
						true);
			}
		});
		TextView gameOver = (TextView) findViewById(R.id.stage_cleared);
		// Uses the index of the level just cleared, because levelMgr.nextLevel runs only after the
		// level-up tap.
		gameOver.setText(getString(R.string.stage_cleared,
				levelMgr.getCurrentLevelIndex()));
		TextView stageScore = (TextView) findViewById(R.id.stage_score);
		stageScore.setText(getString(R.string.stage_score, scoregains));
		wrapperLevelup.startAnimation(myanimation);
	}

	private void showAddOilAnimation() {
		ImageView nextAnimView = (ImageView) findViewById(R.id.next_anim);
		nextAnimView.setBackgroundResource(R.drawable.next_anim);
		// Kept in a field so stopLevelAnimation can stop it later; showFinishView starts it too.
		frameAnimation = (AnimationDrawable) nextAnimView.getBackground();
		frameAnimation.start();
	}

	private synchronized void stopLevelAnimation() {
		if (frameAnimation != null) {
			frameAnimation.stop();
			frameAnimation = null;
		}
	}

	private void showFinishView() {
		tipsMain.setText(R.string.game_victory);
		tipsAdd.setText("Final Score " + scoregains + "!");
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		switchView.setVisibility(View.VISIBLE);
		wrapperVictory.setVisibility(View.VISIBLE);

		Animation myanimation = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		myanimation.setDuration(3000);
		myanimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				UIHelper.showView(GameActivity.this, R.id.submit, true);
				UIHelper.showView(GameActivity.this, R.id.game_back, true);
				UIHelper.showView(GameActivity.this, R.id.gameover_more, true);
			}
		});
		// Buttons are hidden first and shown again only when the slide-in ends, so they can't be
		// tapped mid-animation.
		UIHelper.showView(this, R.id.submit, false);
		UIHelper.showView(this, R.id.game_back, false);
		UIHelper.showView(this, R.id.gameover_more, false);

		wrapperVictory.startAnimation(myanimation);
		wrapperLevelup.setVisibility(View.GONE);
		this.switchView.startAnimation(showAction);
		showAddOilAnimation();
	}

	/**
	 * BOUNCE_WALL, BOUNCE_WIRE and any unlisted code fall to default and are ignored.
	 */
	public void handleMessage(Message message) {
		switch (message.what) {
		case GAME_INIT: // initialization finished
			finishInit();
			break;
		case GAME_PAUSE: // pause request
			if (!isPause) {
				pause();
			}
			break;
		case GAME_START: // start the game
			startGame();
			break;
		case GAME_TIMEPASS:
			timepass(message.arg1);
			break;
		case SHOOTING_NORMAL:
			countScore(2);
			break;
		case SHOOTING_SWISH:
			countScore(3);
			break;
		case BOUNCE_FLOOR:
			soundmgr.playBounceFloor();
			break;
		case BOUNCE_RACKETRY:
			soundmgr.playBounceRacket();
			break;
		case GAME_TIMER:
			endTimer();
			break;
		case GAME_LASTBALL:
			endLevel();
			break;
		default:

			break;
		}
	}

	private void endTimer() {
		levelView.setTextSize(20);
		levelView.setTextColor(Color.YELLOW);
		levelView.setText(levelMgr.getCurrent().getMessage());
	}

	/**
	 * A normal basket adds 2 and a swish adds 3. For example, 10 points plus a swish shows 13, a
	 * magenta "+3" label held for 1200 ms, and the good-shot sound. endTimer, run on GAME_TIMER,
	 * restores the label's size, colour and text.
	 */
	private void countScore(int points) {
		this.scoregains += points;
		int id;
		if (points == 2) {
			id = R.string.label_scoreadd_2;
		} else {
			id = R.string.label_scoreadd_3;
		}
		scoreView.setText(String.valueOf(scoregains));
		levelView.setText(id);
		levelView.setTextSize(30);
		levelView.setTextColor(points == 2 ? Color.YELLOW : Color.MAGENTA);
		long stayTime = points == 2 ? 800 : 1200;
		gameView.getViewHolder().startTimer(stayTime);
		if (points == 3)
			soundmgr.playGoodShot();
	}

	private void showScore(int score) {
		scoreView.setText(score + "");
	}

	private void showTime(int time) {
		timeView.setText(time + "");
	}

	/**
	 * Called each tick with the seconds elapsed in the level.
	 */
	private void timepass(int seconds) {

		int total = levelMgr.getCurrent().getTime();
		long current = System.currentTimeMillis();
		// Runs before the time check, so endLevel fires on the first tick more than 3000 ms after
		// time ran out. For example, time ends at T and a tick at T+3500 ends the level.
		if (stoptime > 0 && current - stoptime > 3000) {
			endLevel();
		}
		if (seconds >= total) {
			// The stoptime guard makes the end-of-time steps (freeze the clock, mark the end, drop
			// touch input, play the sound) run once per level.
			if (stoptime < 0) {
				stoptime = current;
				showTime(0);
				gameNow.markEnd();
				gameView.setOnTouchListener(null);
				soundmgr.playLevelEnd();
			}

		} else {
			// Shows the remaining seconds: a 60 level at seconds 45 shows 15.
			showTime(levelMgr.getCurrent().getTime() - seconds);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			submitClick();
			break;
		case R.id.game_back:
			backClick();
			break;
		case R.id.gameover_more:
			showMore();
			break;
		case R.id.game_levelup:
			levelupClick();
			break;
		case R.id.stage_cleared_back:
			backClick();
			break;
		}
	}

	private void showMore() {
		MoreHelper.showMoreGames(this, AdController.INSTANCE);
	}

	private void submitClick() {
		// The score is stored before the redirect to the submit screen.
		Storage.saveLastScore(this, scoregains);
		ScoreUtil.redirectToSubmit(this, AdController.INSTANCE, true,
				SCORE_SERVER, "1", false, false);
	}

	/**
	 * OK closes the activity; Cancel has no listener and only dismisses the dialog.
	 */
	private void backClick() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setMessage(R.string.back_confirm).setPositiveButton(
				android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						GameActivity.this.finish();
					}
				});
		builder.setNegativeButton(android.R.string.cancel, null);
		builder.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// When the back option is off, returning true consumes the key, so Back does nothing
		// during play.
		case KeyEvent.KEYCODE_BACK:
			if (OptionActivity.isBackEnabled(this)) {
				return super.onKeyDown(keyCode, event);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected SoundManager createSoundManager() {
		return SoundManagerFactory.getSoundManager(this);
	}
}

/*
 * Turns finger swipes on the game surface into ball shots and drives rendering of the single ball
 * layer. Touch events are converted to logical coordinates. Moves drag the picked ball and feed a
 * short time-stamped history. On release, updateSpeed derives the finger velocity from the oldest
 * and newest points, and shootPickedBall maps it to x, y and z ball speeds. onMove and updateSpeed
 * both synchronize on the game because they share that history.
 */
package com.melverio.basketball2;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.TextView;

import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.view.BallLayer;
import com.melverio.game.AbsGameActivity;
import com.melverio.game.AbsResourceManager;
import com.melverio.game.GameImpl;
import com.melverio.game.model.Layer;

import java.util.LinkedList;

public class Game extends GameImpl implements OnTouchListener{
	
	//TextView for test.
	private TextView testView = null;

	/**
	 * Holds at most FINGER_VELOCITY_POINT_COUNT samples, oldest first; it is cleared on each press
	 * and after a pause longer than MAX_LAG milliseconds.
	 */
	private LinkedList<PointHistory> pointHistoryList = new LinkedList<PointHistory>();

	private float speedx;

	private float speedy;

	private static final long MAX_LAG = 200;

	private BallLayer ballLayer;

	private int frameCount;
	
	protected double shootSin = Math.tan(0.2617993877991494); 

	public Game(AbsResourceManager resmgr, Handler handler,
			int logicWidth, int logicHeight, float scale) {
		super(resmgr, handler, logicWidth, logicHeight, scale);

	}
	
	
	public TextView getTestView() {
		return testView;
	}


	public void setTestView(TextView testView) {
		this.testView = testView;
	}

	

	@Override
	public void onSurfaceCreated() {
		// The ball layer is the only layer, so restart and getLayer(0) both address it.
		layers = new Layer[1];
		layers[0] = ballLayer = new BallLayer(this);
		handler.sendEmptyMessage(AbsGameActivity.GAME_START);
	}

	

	private void resetOnTouch(float x, float y) {
		pointHistoryList.clear();
	}

	@Override
	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While paused or after game over, events are still consumed (true) but ignored.
		if (!isGameLasting || isPause) {
			return true;
		}
		float logicalx = event.getX() / scale;
		float logicaly = event.getY() / scale;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ballLayer.markTouchPoint(logicalx, logicaly);
			resetOnTouch(logicalx, logicaly);

			break;
		case MotionEvent.ACTION_MOVE:
			int size = event.getHistorySize();
			// Batched historical samples are replayed in order before the current point, so the
			// velocity history keeps every intermediate position.
			for(int i=0; i<size; i++){
				logicalx = event.getHistoricalX(i)/scale;
				logicaly = event.getHistoricalY(i)/scale;
				onActionMove(logicalx, logicaly, event.getHistoricalEventTime(i));
			}
			logicalx = event.getX() / scale;
			logicaly = event.getY() / scale;
			onActionMove(logicalx, logicaly, event.getEventTime());
			
			
			break;
		case MotionEvent.ACTION_UP:
			BasketBall pickedBall = ballLayer.findPickUp();
			if (pickedBall != null) {
				updateSpeed();
				shootPickedBall(pickedBall, speedx, speedy);
			}
			// move the touch marker off screen
			ballLayer.markTouchPoint(-50.0F, -50.0F);
			ballLayer.releaseBall();
			break;
		}
		return true;
	}
	
	private void onActionMove(float logicalx, float logicaly, long eventTime){
		ballLayer.markTouchPoint(logicalx, logicaly);
		ballLayer.locatePickUp();

		BasketBall pickedBall = ballLayer.findPickUp();
		if (pickedBall != null) {
			ballLayer.moveBallPicked(pickedBall, logicalx, logicaly);

			onMove(logicalx, logicaly, eventTime);
		}
	}

	public synchronized void onMove(float x, float y, long eventTime) {
		if (!pointHistoryList.isEmpty()) {
			PointHistory last = pointHistoryList.getLast();
			// A gap over 200 ms means the finger paused, so the history restarts and the shot
			// reflects only the latest motion.
			if (eventTime - last.timestamp > MAX_LAG) {
				resetOnTouch(x, y);
			}
		}

		if (pointHistoryList.size() >= Constants.FINGER_VELOCITY_POINT_COUNT) {
			pointHistoryList.remove();
		}
		pointHistoryList.add(new PointHistory(x, y, eventTime));
	}

	
	public synchronized void updateSpeed() {
		

		if (pointHistoryList.size() < 2) {
			speedy = 0;
			speedx = 0;
			return;
		}
		
		PointHistory first = pointHistoryList.getFirst();
		
		PointHistory last = pointHistoryList.getLast();
		
		// Speed is in logical pixels per millisecond; the +1 keeps the divisor positive when both
		// samples share a timestamp. Example: moving from (0,300) at 1000 ms to (20,200) at 1049
		// ms gives speedx 20/50 = 0.4 and speedy -100/50 = -2.
		speedx = (last.x - first.x) / (last.timestamp - first.timestamp + 1);
		speedy = (last.y - first.y) / (last.timestamp - first.timestamp + 1);
		
	}

	private void shootPickedBall(BasketBall pickedBall, float speedx,
			float speedy) {
		float vx = getBallX(pickedBall, speedx);
		

		// When the finger barely moved vertically (under 0.04 px/ms), the ball gets only x speed.
		if (Math.abs(speedy) < 0.04) {

			ballLayer.shootPickedBall(pickedBall, vx, 0, 0);
			return;
		}
		
		float vz = getBallZ(speedy);
		float vy = getBallY(speedy);
		
		

		ballLayer.shootPickedBall(pickedBall, vx, vy, vz);
	}

	/**
	 * Clamps the finger's horizontal speed and scales it to the ball's x speed.
	 */
	private float getBallX(BasketBall pickedBall, float fingerSpeedX) {
		if(fingerSpeedX > Constants.MAX_FINGERX){
			fingerSpeedX = Constants.MAX_FINGERX;
		}else if(fingerSpeedX < -Constants.MAX_FINGERX){
			fingerSpeedX = -Constants.MAX_FINGERX;
		}
		
		// Example: 0.4 stays within ±0.8 and yields 2; 1.5 is clamped to 0.8 and yields 4.
		return 5 * fingerSpeedX; 
	}
	
	private float getBallY(float trigger_speed_y){
		// The result is at most -33 whichever way the finger moved vertically, since the absolute
		// speed is used. Example: speedy -2 gives -33 - 12.8×1.414 ≈ -51.1.
		return Math.min(Constants.MAX_BALL_Y, -33 - 12.8f * (float)Math.sqrt(Math.abs(trigger_speed_y)));
	}
	
	/**
	 * The z speed of the basketball depends on the finger's y speed.
	 */
	private float getBallZ(float trigger_speed_y){
		// Example: speedy -2 gives 1.414×6.4 + 12.2 ≈ 21.3.
		return (float) Math.sqrt(Math.abs(trigger_speed_y)) * 6.4f + 12.2f;
	}
	
	
	public boolean isPause() {
		return isPause;
	}

	@Override
	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	@Override
	public boolean isGameLasting() {
		return isGameLasting;
	}

	@Override
	public void renderAll(Canvas canvas) {
		// Counts rendered frames for getCurrentFrame.
		frameCount++;

		for (int i = 0; i < layers.length; i++) {
			Layer render = layers[i];
			if (render != null) {
				render.renderAll(canvas);
			}
		}
	}
	
	

	@Override
	public int getCurrentFrame() {
		return frameCount;
	}

	@Override
	public int getLogicHeight() {
		return logicHeight;
	}

	@Override
	public int getLogicWidth() {
		return logicWidth;
	}

	@Override
	public AbsResourceManager getResmgr() {
		return resmgr;
	}

	@Override
	public boolean intersects(Rect rect) {
		// Walls use this to skip drawing rectangles that fall outside the logical screen.
		return rect.intersects(0, 0, logicWidth, logicHeight);
	}

	@Override
	public void sendMessage(int what, int arg1, int arg2) {
		// Walls post their bounce sound ids through here to the handler given at construction.
		Message msg = handler.obtainMessage(what, arg1, arg2);
		handler.sendMessage(msg);
	}
	
	@Override
	public void gameOver(){
		// With isGameLasting false, onTouch ignores input until restart.
		isGameLasting = false;
	}

	@Override
	public void restart(){
		layers[0].reset();
		ballLayer.initBasketBall();
		isGameLasting = true;
		isPause = false;
	}
	
	public Layer getLayer(int layerid) {
		return layers[layerid];
	}

	public void markEnd() {
		ballLayer.markEnd();
		
	}
	
}

/*
 * Base for the court's boundaries, drawn from a skin and reacting to ball contact. A wall is set
 * up with initCoordinate (position along its axis, direction and bounce rate) and initLocation
 * (its drawn rest position). On contact, callers use onTouch for the first hit and keepTouch while
 * contact continues. The default hit plays the wall sound and hands the bounce to
 * PhyEngine.rebond. Shake animations move left and top through onAspect, and cellAnimaFinish snaps
 * the wall back to its rest position.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball2.GameActivity;
import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Layer;
import com.melverio.game.model.StubsHolder;
import com.melverio.game.perspective.PhyEngine;
import com.melverio.game.skin.ISkin;
import com.melverio.game.view.Frame;

public class Wall extends DrawAble {
	protected IGameContext context = null;

	protected int direction;

	protected float rate;

	protected int coordinate;

	protected float initleft = 0;

	protected float inittop = 0;
	
	protected int offsetLeft = 0;
	protected int offsetTop = 0;
	protected int offsetRight = 0;
	protected int offsetBottom = 0;

	public Wall(ISkin cellskin, IGameContext context) {
		super(cellskin, new StubsHolder(4));
		this.context = context;
	}
	
	/**
	 * Subclasses override this to send their own sound message through the game context.
	 */
	protected void playSound(){
		context.sendMessage(GameActivity.BOUNCE_WALL, 0, 0);
	}

	public void setOffset(int offsetLeft, int offsetTop,int offsetRight, int offsetBottom){
		this.offsetLeft = offsetLeft;
		this.offsetTop = offsetTop;
		this.offsetRight = offsetRight;
		this.offsetBottom = offsetBottom;
	}
	
	public void initCoordinate(int coordinate, int direction, float rate){
		setCoordinate(coordinate);
		setDirection(direction);
		setRate(rate);
	}
	
	/**
	 * The position is stored twice so that cellAnimaFinish can undo the drift added by shakes.
	 */
	public void initLocation(int left, int top){
		this.left = left;
		this.initleft = left;
		
		this.top = top;
		this.inittop = top;
	}
	
	public void onTouch(BasketBall ball){	
		
		playSound();
		PhyEngine.rebond(this, ball);
	}
	
	/**
	 * Does nothing here; Floor overrides it to keep the ball rolling while it stays on the floor.
	 */
	public void keepTouch(BasketBall ball){
		
	}

	@Override
	public void drawing(IGameContext context, Canvas canvas, Rect tmpRect) {
		
		Frame f = snap.getFrame();
		// Unlike SideWall, the offsets from setOffset are not applied here.
		tmpRect.set((snap.getLeft()),
				(snap.getTop()),
				(snap.getRight()),
				(snap.getBottom()));

		
		if (context.intersects(tmpRect)) {
			canvas.drawBitmap(f.getBitmap(), f.getRect(), tmpRect, null);
		}
	}

	@Override
	public void synView(IGameContext context) {
		// setSkin accepts null, and a wall without a skin skips view syncing.
		if(skin != null){
			super.synView(context);
		}
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public int getDirection() {
		return direction;
	}

	public void setRate(float rate) {
		this.rate = rate;
	}

	public float getRate() {
		return rate;
	}

	public void setCoordinate(int coordinate) {
		this.coordinate = coordinate;
	}

	public int getCoordinate() {
		return coordinate;
	}

	public void setSkin(ISkin skin){
		this.skin = skin;
	}
	
	public ISkin getSkin(){
		return this.skin;
	}
	
	@Override
	public void cellAnimaFinish(Layer layer, AnimationStub anima) {
		// Restoring from initleft and inittop discards the deltas accumulated by onAspect, so a
		// finished shake leaves no lasting offset.
		this.left = initleft;
		this.top = inittop;
		anima.hangon();
	}
	
	@Override
	public void onAspect(AnimationStub animation, float aspect) {
		// The shake aspects move left and top by the delta; other aspects are ignored.
		switch (animation.getAspect()) {
		case BackgroundLayer.ANIMA_SHAKE_X:
			left += aspect;
			break;
		case BackgroundLayer.ANIMA_SHAKE_Y:
			top += aspect;
			break;
		}
	}
}

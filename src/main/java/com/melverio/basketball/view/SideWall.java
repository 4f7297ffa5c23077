/*
 * Handles ball collisions with the left and right walls. On each touch it plays the wire bounce
 * sound and pins the ball flush against the wall's coordinate. Any x speed heading into the wall
 * is reflected and scaled by rate, and then the shake animations restart. Drawing differs from
 * Wall only in adding the per-edge offsets set through setOffset.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball2.GameActivity;
import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.perspective.PhyEngine;
import com.melverio.game.skin.ISkin;
import com.melverio.game.view.Frame;

public class SideWall extends Wall {
	
	protected AnimationStub shakex = null;
	
	protected AnimationStub shakey = null;
	
	public SideWall(ISkin cellskin, IGameContext context) {
		super(cellskin,context);
	}
	
	
	/**
	 * Registering a shake also adds it to the wall's animations, so onAspect in Wall receives its
	 * deltas and moves the wall.
	 */
	public void setShakeX(AnimationStub shake){
		this.shakex = shake;
		this.addAnima(shake);
	}
	
	public void setShakeY(AnimationStub shake){
		this.shakey = shake;
		this.addAnima(shake);
	}
	
	
	
	
	/**
	 * Restarts both shake animations; until setShakeX has been called this does nothing.
	 */
	public void shake(){
		if(shakex != null){
			shakex.restart();
			shakey.restart();
		}
	}
	
	@Override
	protected void playSound(){
		context.sendMessage(GameActivity.BOUNCE_WIRE, 0, 0);
	}
	

	@Override
	public void drawing(IGameContext context, Canvas canvas, Rect tmpRect) {
		
		Frame f = snap.getFrame();
		tmpRect.set((snap.getLeft() + offsetLeft),
				(snap.getTop() + offsetTop),
				(snap.getRight() + offsetRight),
				(snap.getBottom() + offsetBottom));

		
		if (context.intersects(tmpRect)) {
			canvas.drawBitmap(f.getBitmap(), f.getRect(), tmpRect, null);
		}
	}


	@Override
	public void onTouch(BasketBall ball){
		playSound();
		float ballR = (float) ball.getRadiusD();
		switch (getDirection()) {
		// The left wall reflects only x speed heading into it; after rate, anything under 3 stops.
		case PhyEngine.WALL_LEFT:
			ball.getSnap().alineLeft(getCoordinate());
			ball.setLeft(getCoordinate() + ballR);
			float speed = ball.getSpeed(BasketBall.DEGREE_X);
			// Example: speed -10 with rate 0.5 becomes 5 and the ball moves right at 5; speed -4
			// becomes 2, which is under 3, so x motion stops.
			if (speed < 0) {
				speed*=-getRate();
				if(speed < 3){
					ball.stop(BasketBall.DEGREE_X);					
				}else{
					ball.restart(speed, BasketBall.DEGREE_X);
				}
			} 
			break;
		case PhyEngine.WALL_RIGHT:
			ball.getSnap().alineRight(getCoordinate());
			ball.setLeft(getCoordinate() - ballR);
			speed = ball.getSpeed(BasketBall.DEGREE_X);
			// Mirror of the left case: speed 10 with rate 0.5 restarts at -5, while a ball already
			// moving away keeps its speed untouched.
			if (speed > 0) {
				speed*=getRate();
				if(speed < 3){
					ball.stop(BasketBall.DEGREE_X);					
				}else{
					ball.restart(-speed, BasketBall.DEGREE_X);
				}
			} 
			

			break;
		default:
		}
		
		this.shake();
		
	}
	
}

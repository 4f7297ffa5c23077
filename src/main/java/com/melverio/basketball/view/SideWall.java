package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.basketball.model.BasketBall;
import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.skin.ISkin;
import com.melverio.game.view.Frame;

public class SideWall extends Wall {
	
	protected AnimationStub shakex = null;
	
	protected AnimationStub shakey = null;
	
	public SideWall(ISkin cellskin, IGameContext context) {
		super(cellskin,context);
	}
	
	
	public void setShakeX(AnimationStub shake){
		this.shakex = shake;
		this.addAnima(shake);
	}
	
	public void setShakeY(AnimationStub shake){
		this.shakey = shake;
		this.addAnima(shake);
	}
	
	
	
	
	/**
	 * shakey is restarted whenever shakex is set, so set both.
	 */
	public void shake(){
		if(shakex != null){
			shakex.restart();
			shakey.restart();
		}
	}
	
	@Override
	protected void playSound(){
		context.sendMessage(24, 0, 0);
	}
	

	@Override
	public void drawing(IGameContext context, Canvas canvas, Rect tmpRect) {
		
		Frame f = snap.getFrame();
		// Unlike Wall.drawing, the setOffset values shift each edge.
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
		// Direction 0 reflects only x speed heading into the wall; after rate, anything under 3
		// stops.
		case 0:
			ball.getSnap().alineLeft(getCoordinate());
			ball.setLeft(getCoordinate() + ballR);
			float speed = ball.getSpeed(0);
			if (speed < 0) {
				// Negating the rate flips the sign: -10 at rate 0.6 becomes 6.
				speed*=-getRate();
				if(speed < 3){
					ball.stop(0);					
				}else{
					ball.restart(speed, 0);
				}
			} 
			break;
		case 2:
			ball.getSnap().alineRight(getCoordinate());
			ball.setLeft(getCoordinate() - ballR);
			speed = ball.getSpeed(0);
			if (speed > 0) {
				speed*=getRate();
				if(speed < 3){
					ball.stop(0);					
				}else{
					ball.restart(-speed, 0);
				}
			} 
			

			break;
		// Other directions only play the sound and shake.
		default:
		}
		
		this.shake();
		
	}
	
}

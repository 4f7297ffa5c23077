package com.melverio.basketball.view;

import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball2.GameActivity;
import com.melverio.game.IGameContext;
import com.melverio.game.skin.ISkin;

/**
 * A wall the ball lands on; contact also drives the ball's z speed negative and starts the skin
 * animation.
 */
public class Floor extends Wall{

	//the speed of z axle that makes a rolling snap.
	private float rollback=0f;
	private float acc = 5f;
	
	
	public Floor(ISkin cellskin, IGameContext context, float rollback) {
		super(cellskin, context);
		this.rollback = rollback;
	}
	
	@Override
	protected void playSound(){
		context.sendMessage(GameActivity.BOUNCE_FLOOR, 0, 0);
	}
	
	
	@Override
	public void onTouch(BasketBall ball) {
		float ballR = (float) ball.getRadiusD();
		float speed = ball.getSpeed(BasketBall.DEGREE_Y);
		
		if(speed <= 0){
			return ;
		}
		
		if(speed > 20){
			playSound();
		}
		
		int lastArea = ball.getArea();
		
		// FrontWall sets a ball back to preparing; such a ball is laid on the floor and stopped
		// without a bounce.
		if (lastArea == BallLayer.AREA_PERPARING) {
			ball.bindFloor(this);
			ball.stop(BasketBall.DEGREE_Y);
			ball.getSnap().alineBottom(coordinate);
			ball.setTop(coordinate - ballR);				
			
		} else {
			float lasttop = ball.getLasttop();
			float top = ball.getTop();
			float lastspeed = ball.getLastSpeed(BasketBall.DEGREE_Y);				
			if((speed - lastspeed) < 2){
				speed = (speed - lastspeed)/2;
			}else{
				// interpolate the speed at the moment the ball reached the floor
				speed = coordinate - ballR - lasttop;
	
				// Fraction of the last step taken before contact, times the speed change, plus the
				// last speed: lasttop 90, top 110, contact at 100, speeds 10 to 20 gives 15.
				speed/=(top - lasttop);
				
				speed*=(ball.getSpeed(BasketBall.DEGREE_Y) - lastspeed);
				
				speed += lastspeed;
			}
			
	
			ball.getSnap().alineBottom(coordinate);
			
			ball.setTop(coordinate - ballR);
			
			speed *= rate;
				
			
			if(speed < 5){
				ball.bindFloor(this);
				ball.stop(BasketBall.DEGREE_Y);
				changeSpeedZ(ball);
			}else{
				changeSpeedZ(ball);
				ball.restart(-speed, BasketBall.DEGREE_Y);
			}
			
			setRolling(ball);
			
		}
	
	}
	
	private void changeSpeedZ(BasketBall ball){
		float speedz = ball.getSpeed(BasketBall.DEGREE_Z);
		if(speedz > -5){
			speedz  = -5;
		}
		
		// e.g. rollback 8: a z speed of -3 is raised to -5, then lowered by acc to -10.
		if(speedz > -this.rollback){

			speedz = speedz - acc;
			ball.restart(speedz, BasketBall.DEGREE_Z);
		
		}
	}
	

	@Override
	public void keepTouch(BasketBall ball){
		changeSpeedZ(ball);
		setRolling(ball);
	}
	
	private void setRolling(BasketBall ball){
		// skin animation speed follows the z speed
		float speed = -ball.getSpeed(BasketBall.DEGREE_Z);
		int unit = (int)Math.round(speed / ball.getUnitspeed());
		if(unit == 0){
			unit = 1;
		}
		if(ball.getArea() == BallLayer.AREA_SHOOTING){
			ball.startSkin(unit);
		}
	}
}

package com.melverio.basketball.view;

import com.melverio.basketball.model.BasketBall;
import com.melverio.game.IGameContext;
import com.melverio.game.skin.ISkin;

public class FrontWall extends Wall {

	public FrontWall(ISkin cellskin, IGameContext context) {
		super(cellskin, context);
	}
	
	@Override
	public void onTouch(BasketBall ball) {
		ball.setStop(true);
		float ballR = (float) ball.getRadiusD();		
		float ballCoor = ball.getDepth() - ballR;		
		// A ball pushed into the wall is set back in front of it, marked preparing for Floor, and
		// stopped in depth.
		if(ballCoor < coordinate){
			ball.setDepth(coordinate+ballR);
			ball.setArea(BallLayer.AREA_PERPARING);
			ball.stop(BasketBall.DEGREE_Z);				
		}
		ball.leaveFloor();		
		ball.stopSkin();
		ball.stop(BasketBall.DEGREE_X);
	}


	
}

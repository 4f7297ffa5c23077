/*
 * Animates a basket net as a ball falls through the basketry it is attached to. updateFalling
 * turns the ball's vertical offset below the basketry top into a frame number through the paired
 * index and mapping arrays. The frame only moves forward until resetSkin sets it back to 0.
 * drawing projects the basketry position and draws the current frame centred horizontally on it.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.game.IGameContext;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.Frame;

public class Net extends Shape {

	protected FrameSkin fskin = null;

	private int skinIndex = 0;
	/**
	 * Parallel to mapping: index[i] is the frame chosen once the offset reaches mapping[i], rising
	 * to 7 at the middle and falling again.
	 */
	private int[] index = null;
	private float[] mapping = null;
	private float ballR = 0;
	
	private int midIdx ;
	private float midMap;

	public Net(FrameSkin cellskin,Basketry basketry, float ballR) {
		super(cellskin,basketry);
		this.fskin = cellskin;

		index = new int[] { 1, 2, 3, 4, 5, 6, 7, 6, 5, 4, 3, 2, 1 };
		mapping = new float[]{36, 42, 56, 70, 74, 84, 92,100, 115, 118, 122, 125, 128};
		midIdx = index.length/2;
		midMap = mapping[midIdx];
		
		this.ballR = ballR;
	}
	
	public void resetSkin() {
		skinIndex = 0;
		fskin.setIndex(skinIndex);
	}

	
	public void adjustX(BasketBall ball){
		ball.setLeft(basketry.getLeft());
		ball.getSnap().alineLeft((int)(basketry.getLeft() - ballR));
	}

	public boolean updateFalling(BasketBall ball) {

		float topoffset = ball.getTop() - basketry.getTop();
		if(topoffset < mapping[0]){
			return false;
		}
		// Beyond the last threshold of 128 the ball has cleared the net, so true is returned and
		// the frame is left as it is.
		if(topoffset > mapping[mapping.length-1]){
			//can insert
			return true;
		}
		
		int mIdx = 0;
		// Example: offset 80 is below midMap 92, so the lower half is scanned from i=5 down, and
		// 80 >= mapping[4]=74 picks index[4]=5; offset 120 scans the upper half and stops at
		// mapping[9]=118, giving 4.
		if(topoffset >= midMap){
			mIdx = midIdx;
			int size = index.length;

			for (int i = size - 1; i >= mIdx; i--) {
				if (topoffset >= mapping[i]) {
					 mIdx= index[i];
					break;
				}
			}
		}else{
			int size = midIdx;

			for (int i = size - 1; i >= mIdx; i--) {
				if (topoffset >= mapping[i]) {
					 mIdx= index[i];
					break;
				}
			}
		}
		
		// Frames only advance, so the descending second half of index never rewinds the net during
		// one fall.
		if (mIdx > skinIndex) {
			skinIndex  = mIdx;
			fskin.setIndex(skinIndex);
		}
		return false;

	}

	@Override
	public void drawing(IGameContext context, Canvas canvas, Rect rect,
			Perspective3d pesp) {

		Frame frame = skin.getFrame();
		int width = frame.getBitmap().getWidth();
		int height = frame.getBitmap().getHeight();

		int y = (int) pesp.mapY(basketry.getTop(), basketry.getDepth() + drawOffset);
		int x = (int) (pesp.mapX(basketry.getLeft(), basketry.getDepth() + drawOffset) - width / 2);

		int r = x + width;
		int b = y + height;
		rect.set(x, y, r, b);
		if (context.intersects(rect)) {
			canvas.drawBitmap(frame.getBitmap(), frame.getRect(), rect, null);
		}

	}

}

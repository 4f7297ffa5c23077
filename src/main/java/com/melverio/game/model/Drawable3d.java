/*
 * Adds a 3D centre point and depth to a drawable cell. synCenter copies the current left, top and
 * depth into the centre, and the perspective drawing overload draws nothing.
 */
package com.melverio.game.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.game.IGameContext;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.ISkin;

public class Drawable3d extends DrawAble{
	protected Point3d center = null;
	protected float depth = 0;
	
	public Drawable3d(ISkin cellskin) {
		super(cellskin);
		center = new Point3d();
	}
	
	public Point3d getCenter() {
		return center;
	}

	public void drawing(IGameContext context, Canvas canvas, Rect dst, Perspective3d pesp) {
	}
	
	/**
	 * Needs calling after the position changes, since the centre is not updated otherwise.
	 */
	public void synCenter(){
		center.set(left, top, depth);
	}
	
}

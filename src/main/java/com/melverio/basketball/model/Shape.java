package com.melverio.basketball.model;

import com.melverio.game.model.Drawable3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.ISkin;

public class Shape extends Drawable3d {
	
	public float drawOffset = 0;
	public float centerOffset = 0;
	
	public Basketry basketry = null;

	/**
	 * Instantiates a new shape attached to a basketry.
	 * 
	 * @param cellskin
	 *            the cellskin
	 * @param basketry
	 *            the basketry this shape follows
	 */
	public Shape(ISkin cellskin,Basketry basketry) {
		super(cellskin);
		
		this.basketry = basketry;
	
	}
	public void setDrawOffset(float depthOffset){
		this.drawOffset  = depthOffset;
	}
	
	public void setCenterOffset(float centerOffset){
		this.centerOffset = centerOffset;
	}

	@Override
	public Point3d getCenter() {
		center.set(basketry.getCenter());
		center.set(IObject3d.DEGREE_Z, basketry.getDepth()+centerOffset);
		return center;
	}

	@Override
	public void synCenter() {

	}
}

/*
 * Represents one drawable game cell: a float position and size, a skin supplying the current
 * frame, a holder of animation stubs, and a Division snapshot of where that frame lands on screen.
 * Each frame a layer runs the cell's running stubs, which can shift the position through onAspect,
 * then advances the skin and calls synView to rebuild the snapshot. drawing blits the snapshot's
 * frame only when the game context reports it intersects. The cell acts as its own animation
 * context, and recycle hands it back to its reuse cache.
 */
package com.melverio.game.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.game.IGameContext;
import com.melverio.game.animation.Animation;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.IAnimationContext;
import com.melverio.game.cache.ICacheable;
import com.melverio.game.cache.IReuseableCache;
import com.melverio.game.skin.ISkin;
import com.melverio.game.view.Frame;
import com.melverio.game.zindex.Entry;

public class DrawAble implements ICacheable,IAnimationContext, Comparable<DrawAble>{
	protected boolean drawCenter = false;
	protected int area = Layer.TARGET_SELF;
	protected float left = 0;
	protected float top = 0;
	protected int width = 0;
	protected int height = 0;
	protected ISkin skin = null;
	protected StubsHolder animas = null;
	protected Division snap = null;
	protected Entry<?> zindex = null;
	protected IReuseableCache<DrawAble> reuse = null;
	protected int cachetype = -1;
	protected int clazzid = 0;

	/**
	 * Leaves skin and animas null, so clear, synView and getAnimas need them set before use.
	 */
	public DrawAble() {
		this.snap = new Division(1);
	}

	/**
	 * Width and height are copied from the skin once; later skin changes do not update them.
	 */
	public DrawAble(ISkin cellskin, StubsHolder animas) {
		skin = cellskin;
		width = cellskin.getWidth();
		height = cellskin.getHeight();
		this.animas = animas;
		this.snap = new Division(1);
	}

	public DrawAble(ISkin cellskin) {
		this(cellskin, new StubsHolder());
	}
	public int getArea() {
		return area;
	}
	public void setArea(int area) {
		this.area = area;
	}

	public float getLeft() {
		return left;
	}

	public void setLeft(float left) {
		this.left = left;
	}

	public float getTop() {
		return top;
	}

	public void setTop(float top) {
		this.top = top;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
	public void setBase(int left,int top){
		this.left = left;
		this.top = top;
	}
	public void offsetBase(int left,int top){
		this.left += left;
		this.top += top;
	}

	/**
	 * The reset flag is ignored and the cell itself is the context.
	 */
	public IAnimationContext getAnimaCtx(boolean reset){
		return this;
	}
	
	public IAnimationContext getAnimaCtx(){
		return getAnimaCtx(false);
	}
	
	/**
	 * Skips null slots and stubs that are not running.
	 */
	public void runAnimas(Layer layer,IGameContext context){
		AnimationStub[] animaarr = getAnimas();
		for (int i = 0, j = animaarr.length; i < j; i++) {
			if (animaarr[i] != null && animaarr[i].isrunning()) {
				runCellAnima(layer,context, animaarr[i]);
			}
		}
	}
	
	/**
	 * The stub's current value is applied before the finish check, so the last value still takes
	 * effect; a finished stub is stopped, otherwise it is stepped forward.
	 */
	public void runCellAnima(Layer render,IGameContext context, AnimationStub animastub) {
		IAnimationContext ctx = getAnimaCtx();
		animastub.transFrame(ctx);
		if (animastub.isFinished()) {
			cellAnimaFinish(render, animastub);
		} else if (animastub.isrunning()) {
			animastub.stepPass();
		}
	}
	public void offset(float x,float y){
		left += x;
		top += y;
	}
	public void offsetX(float x){
		left += x;
	}
	public void offsetY(float y){
		top += y;
	}

	/**
	 * Resets area, position, animations and the z-order entry, but keeps the skin, size and
	 * snapshot.
	 */
	public void clear(){
		area = Layer.TARGET_SELF;
		left = 0;
		top = 0;
		animas.clearAnima();
		if(zindex != null){
			zindex.reset();
		}
	}
	public void clearAnima(){
		animas.clearAnima();
	}
	
	public void cellAnimaFinish(Layer layer,AnimationStub stub){
		stub.stop();
	}
	
	public void recycle() {
		reuse.releaseInst(this);
	}
	/**
	 * dst is a caller-owned scratch rect overwritten with the snapshot bounds; synView must have
	 * run so the snapshot holds a frame.
	 */
	public void drawing(IGameContext context,Canvas canvas, Rect dst) {
		Frame f = snap.getFrame();
		dst.set(snap.getLeft(), snap.getTop(),snap.getRight(), snap.getBottom());
		if (context.intersects(dst)) {
			canvas.drawBitmap(f.getBitmap(), f.getRect(), dst, null);
		}
	}

	public void addAnima(AnimationStub animastub){
		animas.addAnima(animastub);	
	}
	
	public AnimationStub[] getAnimas() {
		return animas.getAnimalist();
	}

	public boolean isDrawCenter() {
		return drawCenter;
	}

	public void setDrawCenter(boolean drawCenter) {
		this.drawCenter = drawCenter;
	}
	/**
	 * With drawCenter the frame is centred in the cell box; e.g. width 40 and frame width 30 shift
	 * right by 5. Odd gaps truncate, and a frame wider than the cell gives a negative shift.
	 */
	public void synView(IGameContext context) {
		Frame current = skin.getFrame();
		snap.init(this, current);
		if (drawCenter) {
			int adsx = (getWidth() - current.getWidth()) / 2;
			int adsy = (getHeight() - current.getHeight()) / 2;
			snap.move_H(adsx);
			snap.move_V(adsy);
		}
		
	}
	public int getClazzid() {
		return clazzid;
	}
	public void setClazzid(int clazzid) {
		this.clazzid = clazzid;
	}
	public Division getSnap() {
		return snap;
	}
	public void setSnap(Division snap) {
		this.snap = snap;
	}
	/**
	 * Only X and Y aspects move the cell, adding value as a delta; other aspects are ignored.
	 */
	public void onAspect(AnimationStub stub,float value){
		switch(stub.getAspect()){
		case Animation.ANIMA_ASPECT_X:
			left += value;
			break;
		case Animation.ANIMA_ASPECT_Y:
			top += value;
			break;
		}
	}
	/**
	 * Creates the z-order entry lazily and reuses it; each call marks it with the given offset.
	 */
	public Entry<?> getZindex(int offset) {
		if(zindex == null){
			zindex = new Entry<>(this, null);
		}
		zindex.markMode(offset);
		return zindex;
	}
	
	/**
	 * Every pair compares equal; layers order cells through the perspective instead.
	 */
	public int compareTo(DrawAble another) {
		return 0;
	}
	public void nextSkin() {
		skin.nextSkin();
	}
	
}

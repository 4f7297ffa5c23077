/*
 * Base for a rendering layer that owns layer-wide animation stubs and drives each frame through
 * renderAll: the subclass animation pass, a pre-sync hook, drawing the cells the perspective
 * yields, a post-sync hook, then stepping or finishing the layer's stubs. Layer stubs targeting an
 * area write into one shared AnimationMulContext, whose collected aspect offsets are then added to
 * each cell whose area is TARGET_INNER. Cells are kept in per-area ListBuffers and removed from an
 * area once their area no longer matches that pass's target.
 */
package com.melverio.game.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.game.AbsResourceManager;
import com.melverio.game.IGameContext;
import com.melverio.game.animation.Animation;
import com.melverio.game.animation.AnimationMulContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.IAnimationContext;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.perspective.Perspective;
import com.melverio.game.skin.FixFrame;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

import java.util.Iterator;

public abstract class Layer {
	/**
	 * INNER cells receive the layer's global offsets; SELF is the value a cell returns to on
	 * clear.
	 */
	public final static int TARGET_INNER = 0;
	public final static int TARGET_SELF = 1;
	public final static int TARGET_PARENT = 2;
	protected Object statlock = new Object();
	protected Rect rect = null;
	protected AbsResourceManager resmgr = null;
	/**
	 * Created lazily by getAnimaCtx; mergeGlobalAnima reads it directly, so getAnimaCtx must run
	 * before any INNER cell is merged.
	 */
	protected AnimationMulContext tempctx = null;
	protected Perspective perspective = null;
	protected IGameContext gamecontext = null;
	protected ListBuffer<DrawAble>[] allareas = null;

	private StubsHolder animas;
	public Layer(IGameContext igame) {
		gamecontext = igame;
		rect = new Rect();
		resmgr = igame.getResmgr();
		animas = new StubsHolder(8);
	}

	/**
	 * The order matters: the cell's own stubs move it, the global offsets are added, then the skin
	 * advances and synView snapshots the final position, so drawing sees this frame's movement.
	 */
	public void runCellAnimas(DrawAble cell){
		cell.getAnimaCtx(true);
		cell.runAnimas(this,gamecontext);
		mergeGlobalAnima(cell);
		cell.nextSkin();
		cell.synView(gamecontext);
	}
	
	public void addAnima(AnimationStub animastub) {
		// Every layer stub is forced to TARGET_INNER when added.
		animastub.setArea(TARGET_INNER);
		animas.addAnima(animastub);	
	}
	
	public AnimationStub[] getAnimas() {
		return animas.getAnimalist();
	}
	public abstract void reset();
	protected abstract void runAllAnimas();
	protected FixFrame getFixFrame(int resid) {
		return new FixFrame(resmgr.findFrame(resid));
	}

	protected FixFrame getFixFrame(int resid, int w, int h) {
		return new FixFrame(resmgr.findFrame(resid), w, h);
	}
	protected Frame getFrame(int resid) {
		return resmgr.findFrame(resid);
	}
	protected Frames getFrames(int resid,int effkind){
		return resmgr.findEffect(resid,effkind);
	}
	protected void mergeGlobalAnima(DrawAble cell) {
		if (cell.getArea() == TARGET_INNER) {
			AnimationMulContext ctx = tempctx;
			// Only the first used slots are valid; each is added via onAspect, e.g. an X stub with
			// offset 3 moves the cell's left by 3.
			int used = ctx.getUsed();
			AnimationStub[] aspects = ctx.getAspects();
			float[] offsets = ctx.getMuloffset();
			for (int i = 0; i < used; i++) {
				cell.onAspect(aspects[i], offsets[i]);
			}
		}
	}
	public IAnimationContext getAnimaCtx(boolean reset){
		if(tempctx == null){
			tempctx = new AnimationMulContext(8);
		}
		if(reset){
			tempctx.reset();	
		}
		return tempctx;
	}
	
	public IAnimationContext getAnimaCtx(){
		return getAnimaCtx(false);
	}
	protected void runGlobalAnimas(int targetarea){
		// Resets the shared context first so offsets from the previous frame do not accumulate.
		IAnimationContext ctx = getAnimaCtx(true);
		AnimationStub[] animaarr = getAnimas();
		for (int i = 0, j = animaarr.length; i < j; i++) {
			if (animaarr[i] != null) {
				AnimationStub animastub = animaarr[i];
				if (animastub.isrunning() && animastub.getArea() == targetarea) {
					animastub.transFrame(ctx);
				}
			}
		}
	}
	protected void runAreaAnimas(int area, int target) {
		ListBuffer<DrawAble> celllist = allareas[area];
		// Uses the buffer's shared iterator, so no other iteration of this area can be in
		// progress.
		Iterator<DrawAble> it = celllist.iterator();
		while (it.hasNext()) {
			DrawAble cell = it.next();
			runCellAnimas(cell);
			if (cell.getArea() != target) {
				it.remove();
			}
		}
	}

	protected void globalAnimaFinished(AnimationStub animastub) {
		animastub.hangon();
	}

	protected void preSynModel(){
		
	}

	protected void drawing(Canvas canvas) {
		// A null iterator means nothing is drawn; null entries are skipped and one rect is reused
		// for every cell.
		Iterator<DrawAble> selectit = perspective.iterator();
		if (selectit != null) {
			while (selectit.hasNext()) {
				DrawAble drawAble = selectit.next();
				if(drawAble == null){
					continue;
				}
				drawAble.drawing(gamecontext, canvas, rect);
			}
		}
	}

	protected void postSynModel(){
		
	}
	
	public void renderAll(Canvas canvas) {
		runAllAnimas();
		preSynModel();
		drawing(canvas);
		postSynModel();
		finishRender();
	}
	
	public int compareTo(DrawAble elem1, DrawAble elem2){
		return perspective.simpleComp(elem1, elem2);
	}
	
	/**
	 * Runs after drawing so each stub's current frame is shown before it advances; finished stubs
	 * are hung on rather than stopped, and stubs without an Animation are skipped.
	 */
	protected void finishRender(){
		AnimationStub[] animaarr = getAnimas();
		for (int i = 0, j = animaarr.length; i < j; i++) {
			if (animaarr[i] != null) {
				AnimationStub animastub = animaarr[i];
				Animation anima = animastub.getAnimaref();
				if (anima != null && animastub.isrunning()) {
					if (animastub.isFinished()) {
						globalAnimaFinished(animastub);
					} else {
						anima.stepPass(animastub);
					}
				}
			}
		}
	}

	/**
	 * Reports 0 regardless of the stubs held.
	 */
	public int getAnimaSize() {
		return 0;
	}
}

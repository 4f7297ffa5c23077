/*
 * Builds the 3D room that the game is drawn in. A Space3d derives the room's width, height, depth
 * and viewpoint from picture and view proportions and scales them to the logical screen.
 * createWalls then places six walls at those coordinates: left, right, ceiling, floor, back and
 * front. The side and back bitmaps are stretched vertically to cover the screen height. Both shake
 * animations share one stub cache and must exist before createWalls, because each side wall takes
 * its x and y shake stubs from them. Each frame, drawing paints a solid fill and then the walls in
 * array order, and runAllAnimas advances every wall's animations.
 */
package com.melverio.basketball.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.melverio.basketball.animation.ShakeAnimation;
import com.melverio.game.IGameContext;
import com.melverio.game.ResourceManager;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.StubCache;
import com.melverio.game.model.Layer;
import com.melverio.game.perspective.PhyEngine;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.FixFrame;
import com.melverio.game.skin.RenderConst;
import com.melverio.game.view.Frame;

public class BackgroundLayer extends Layer {
	
	/**
	 * Animation type ids passed to the x and y shake stubs of the two side walls.
	 */
	public static final int ANIMA_SHAKE_X = 20;
	public static final int ANIMA_SHAKE_Y = 21;

	protected Wall[] walls;
	protected Floor floor;
	protected Space3d space;
	
	protected int spaceX;
	protected int spaceY;
	protected int spaceZ;
	
	protected int screenW;
	protected int screenH;
	
	//height of the space that exceeds the screen height
	protected int gapVertical;
	
	protected int frontOffset;
	
	public BackgroundLayer(IGameContext igame){
		super(igame);
		
		// Traced with these arguments: r = 320 / 180 ≈ 1.778, spaceY ≈ 497.8, gapY ≈ 108.8, spaceZ
		// ≈ 466.7 (reported as 467), viewX = 160, viewY ≈ 139.9 and viewZ = -600.
		space = new Space3d(320, 389,  180,  280, 600);
		
		screenW = gamecontext.getLogicWidth();
		screenH = gamecontext.getLogicHeight();
		
		// Scaling changes only the width and height that Space3d reports; the depth stays in
		// unscaled units.
		space.scale(screenW, screenH);
		
		spaceX = space.getWidth();
		spaceY = space.getHeight();
		spaceZ = space.getDeepth();
		
		// A positive value means the room is taller than the screen, and the ceiling and the
		// basketry height are shifted up by it.
		gapVertical = spaceY - screenH;
		
		// A negative front depth sits just in front of depth 0; BallLayer also derives its balls'
		// resting depth from this value.
		frontOffset = -10;
			
		stubcache = new StubCache<AnimationStub>(20);
		// Each ShakeAnimation draws its stubs from the shared stubcache and plays the given offset
		// sequence.
		shakex = new ShakeAnimation(stubcache, new int[]{-2, 2, 2, -2, -1, 1, 1, -1});
		shakey = new ShakeAnimation(stubcache, new int[]{-2, 2, 2, -2, -1, 1, 1, -1});
		
		createWalls();
	}
	
	private void createWalls(){
		walls = new Wall[6];
		Frame frame;
		float margeH;
		float scale;
		Matrix matrix = new Matrix();
		Bitmap bt;
		
		//left
		frame = resmgr.findFrame(ResourceManager.BG_LEFT_WALL);
		// The wall bitmap is stretched so that screenH plus a margin covers it. For example, with
		// a frame height of 210 and a screenH of 800, margeH = 10 / 200 × 800 = 40 and scale = 840
		// / 210 = 4.
		margeH = 10.0f / (frame.getHeight() - 10 ) * screenH;
		scale = (screenH + margeH) / frame.getHeight();
		matrix.setScale(1.0f, scale);
		bt = Bitmap.createBitmap(frame.getBitmap(), 0, 0, frame.getWidth(), frame.getHeight(), matrix, true); 
		// The frame now carries the stretched bitmap, so later size reads on it return the
		// stretched height.
		frame.init(bt);
		SideWall leftwall =  new SideWall(new FixFrame(frame), gamecontext);
		leftwall.initLocation(0, 0);
		leftwall.initCoordinate(0, PhyEngine.WALL_LEFT, 0.9f);
		leftwall.setShakeX(shakex.getStub(false).init(ANIMA_SHAKE_X, TARGET_SELF));
		leftwall.setShakeY(shakey.getStub(false).init(ANIMA_SHAKE_Y, TARGET_SELF));
		// Half of the extra margin is shifted upward, which centres the stretched wall vertically.
		// In the example above, offsetY = 20.
		int offsetY = (int)(margeH / 2);
		leftwall.setOffset(-5, -offsetY, -5, -offsetY);
		walls[0]=leftwall;
		
		//right
		frame = resmgr.findFrame(ResourceManager.BG_RIGHT_WALL);
		// Reuses the scale computed from the left wall's frame height rather than recomputing it
		// from this frame.
		matrix.setScale(1.0f, scale);
		bt = Bitmap.createBitmap(frame.getBitmap(), 0, 0, frame.getWidth(), frame.getHeight(), matrix, true); 
		frame.init(bt);
		SideWall rightwall = new SideWall(new FixFrame(frame), gamecontext);
		// The x scale is 1, so the frame keeps its original width, and this puts the wall flush
		// with the right edge.
		rightwall.initLocation(gamecontext.getLogicWidth() - frame.getWidth(), 0);
		rightwall.initCoordinate(spaceX, PhyEngine.WALL_RIGHT, 0.9f);
		rightwall.setShakeX(shakex.getStub(false).init(ANIMA_SHAKE_X, TARGET_SELF));
		rightwall.setShakeY(shakey.getStub(false).init(ANIMA_SHAKE_Y, TARGET_SELF));
		rightwall.setOffset(5, -offsetY, 5, -offsetY);
		walls[1] = rightwall;
		
		//ceiling
		walls[2]=new Ceiling(RenderConst.NULL_SKIN, gamecontext);
		// Sits above the top of the screen by the vertical gap plus 200 more units, with no
		// visible skin.
		walls[2].initCoordinate(-gapVertical - 200, PhyEngine.WALL_TOP, 0.6f);
		
		//floor
		walls[3] = floor = new Floor(RenderConst.NULL_SKIN, gamecontext, 12);
		// The floor plane is at the bottom edge of the screen; the field floor keeps a typed
		// reference to it.
		walls[3].initCoordinate(screenH, PhyEngine.WALL_BOTTOM, 0.6f);
		
		//backwall
		frame = resmgr.findFrame(ResourceManager.BG_BACK_WALL);
		matrix.setScale(1.0f, scale);
		bt = Bitmap.createBitmap(frame.getBitmap(), 0, 0, frame.getWidth(), frame.getHeight(), matrix, true); 
		frame.init(bt);
		walls[4] = new Wall(new FixFrame(frame), gamecontext);
		walls[4].initLocation(0, 0);	
		// The back wall is placed at the full room depth.
		walls[4].initCoordinate(spaceZ, PhyEngine.WALL_BACK, 0.35f);
		
		walls[5] = new FrontWall(RenderConst.NULL_SKIN, gamecontext);
		// An invisible front plane at frontOffset, with a bounce factor of 0.
		walls[5].initCoordinate(frontOffset, PhyEngine.WALL_FRONT, 0.0f);
				
	}
	
	@Override
	protected void drawing(Canvas canvas) {
		// Clears the frame with a solid colour first, because the walls drawn next may not cover
		// the whole canvas.
		canvas.drawRGB(217, 21, 31);
		// Walls are drawn in array order, so later entries paint over earlier ones.
		for(int i = 0; i < 6;++i){
			walls[i].drawing(gamecontext, canvas, rect);
		}
	}
	
	protected StubCache<AnimationStub> stubcache;
	protected ShakeAnimation shakex;
	protected ShakeAnimation shakey;
	
	@Override
	protected void runAllAnimas() {
		for(int i = 0; i < 6;++i){
			runCellAnimas(walls[i]);
		}
	}
	
	@Override
	public void reset() {
	}

	/**
	 * Room geometry taken from a picture of width pictureW and height pictureH. The picture's
	 * width is matched to a view window of viewW by viewH placed at distance deepth, and the ratio
	 * r between them fixes the room's height, depth and eye position.
	 */
	protected class Space3d {
		protected float pictureW = 0;
		protected float pictureH = 0;
		
		protected float spaceX = 0;
		protected float spaceY = 0;
		protected float spaceZ = 0;
		protected float gapY = 0;
		
		protected float viewX = 0;
		protected float viewY = 0;
		protected float viewZ = 0;
		
		protected float scaleX = 1;
		protected float scaleY = 1;
	
		public Space3d(float pictureW, float pictureH, float viewW, float viewH, float deepth){
			this.pictureW = pictureW;
			this.pictureH = pictureH;
			
			this.spaceX = pictureW;
			// r is how many times wider the picture is than the view window; the code below
			// divides by r - 1, so it expects r to differ from 1.
			float r = spaceX / viewW;
			spaceY = r * viewH;
			gapY = spaceY - pictureH;
			
			this.viewZ = -deepth;
			
			// The depth grows with how much larger the picture is than the view window: (r - 1) ×
			// deepth.
			spaceZ = (r - 1) * deepth;
			
			this.viewX = spaceX / 2;
			// The eye is centred horizontally, and its height is the vertical gap divided by r -
			// 1.
			this.viewY = gapY / (r - 1);
		}
		
		public void scale(float showW, float showH){
			this.scaleX = showW / pictureW;
			this.scaleY = showH / pictureH;
		}
		
		public int  getWidth(){ return Math.round(spaceX * scaleX); }
	
		public int  getHeight(){ return Math.round(spaceY * scaleY); }
		
		/**
		 * Unlike the width and height, the depth is only rounded and not scaled.
		 */
		public int  getDeepth(){ return Math.round(spaceZ); }
	
		public void fillViewPoint(Point3d p){
			p.set(viewX * scaleX, viewY * scaleY, viewZ);
		}
	}
}

/*
 * Runs ball play on top of the room. Five balls wait in a preparing list near the bottom edge, and
 * the ball near the touch point can be picked and dragged within a clamped band. A shot moves a
 * ball to the flying list, where it is tested against the basketry, the net and the six walls.
 * Each frame, runAllAnimas advances animations, moves balls between the two lists by area and
 * feeds the perspective sorter. preSynModel resolves collisions and the pick, and drawing renders
 * shadows, then depth-sorted items, then the front board. The preparing list is changed only under
 * the layer's lock, and readers copy it into cachedBalls first.
 */
package com.melverio.basketball.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.melverio.basketball.level.Action;
import com.melverio.basketball.level.GameLevel;
import com.melverio.basketball.model.BackBoard;
import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.model.Basketry;
import com.melverio.basketball.model.BasketryShape;
import com.melverio.basketball.model.Net;
import com.melverio.basketball.model.Shape;
import com.melverio.basketball2.GameActivity;
import com.melverio.game.IGameContext;
import com.melverio.game.ResourceManager;
import com.melverio.game.animation.AccelerateAnimation;
import com.melverio.game.animation.SmoothAnimation;
import com.melverio.game.cache.ListBuffer;
import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.PhyEngine;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.FixFrame;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.skin.RenderConst;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

import java.util.Iterator;

public class BallLayer extends BackgroundLayer implements View.OnTouchListener{
	/**
	 * Animation type ids given to the acceleration and smooth animations, which move balls
	 * vertically and horizontally.
	 */
	public static final int ANIMA_ACCLERATE_Y = 2;
	public static final int ANIMA_SMOOTH = 1;
	
	/**
	 * Area markers: balls in the preparing area live in ballsprep, and balls in the shooting area
	 * live in ballsfly.
	 */
	public static final int		AREA_SHOOTING = 16;
	public static final int		AREA_PERPARING = 17;
		
	/**
	 * Set by markEnd; when true, synWallsAndBasketry reports the end once every flying ball has
	 * stopped.
	 */
	private boolean	stopWhenTouch = false;
	
	//size in projection
	protected float				ballR=0;
	private int				basketryR=0;
	
	private int				ballSkin = 3;
	
	protected int				ballCenterZ=0;
	
	/**
	 * The space kept between the basketry and the back wall, in depth units.
	 */
	private	int				basketryGap = 12;

	
	//shadow pictures, front board and chute.
	protected Frame				ballShadow=null;
	protected Frame				basketryShadow=null;
	protected Frame				frontboard=null;
	protected Frame				chute=null;
	
	//paint for ball shadows
	protected Paint				paint=null;
	
	/**
	 * The basketry's mount point; reset moves the basketry back here.
	 */
	protected float				installx=0;
	protected float				instally=0;
	
	//board and its surroundings.
	protected BackBoard			board=null;
	protected Basketry			basketry=null;
	
	//net and basketry shapes.
	protected Shape[] 			shapes = null;
	protected Net				net=null;
	
	
	//balls. 
	private ListBuffer<BasketBall>		ballsfly=null;
	/**
	 * Waiting balls, guarded by this layer's lock.
	 */
	private ListBuffer<BasketBall>		ballsprep=null;
	/**
	 * The ball found by locatePickUp, or null when none is picked.
	 */
	private BasketBall		ballPickedUp=null;
	/**
	 * A copy of ballPickedUp taken at each animation pass; compareTo uses it.
	 */
	private BasketBall		ballsnap=null;
	
	
	private AccelerateAnimation 	accY = null;
	private SmoothAnimation			smooth = null;
	
	
	// recycle bin;
	private ListBuffer<BasketBall> ballsgc=null;
	
	/**
	 * The last touch point, stored by markTouchPoint after clamping and read by locatePickUp.
	 */
	private float				touchx = -50;
	private float				touchy = -50;
	/**
	 * The band in which a held ball may move. It spans the screen width less one radius on each
	 * side and reaches 150 pixels up from the bottom.
	 */
	private float				screenMinX = 0;
	private float				screenMaxX = 0;
	private float				screenMinY = 0;
	private float				screenMaxY = 0;
	
	private int second = 0;
	
	private boolean start = false;
	private GameLevel gamelevel = null;
	
	private Perspective3d perspective3d;
	public BallLayer(IGameContext igame) {
		super(igame);
		
		//initialize basketball related resources.
		ballShadow = resmgr.findFrame(ResourceManager.BASKETBALL_SHADOW);
		basketryShadow = resmgr.findFrame(ResourceManager.BASKETRY_SHADOW);
		frontboard = resmgr.findFrame(ResourceManager.FRONT_BOARD);
		chute = resmgr.findFrame(ResourceManager.CHUTE);
		paint= new Paint();
		paint.setAntiAlias(true);
		
		ballR = 34;
		basketryR = 53;
		ballSkin = 2;
		
		// With frontOffset of -10 and ballR of 34, balls rest at depth 24, so a ball's front just
		// touches the front plane.
		ballCenterZ = (int) (frontOffset+ballR);
		
		installx = screenW / 2  ;
		// Integer arithmetic: spaceY × 7 is divided by 24 with truncation before gapVertical is
		// subtracted.
		instally = spaceY * 7 / 24 - gapVertical;
		
		// The rim sits against the back wall, one radius plus the gap in front of it.
		basketry = new Basketry(RenderConst.NULL_SKIN, spaceZ - (basketryR + basketryGap), basketryR);
		basketry.offset(installx, instally);
		 
		net = new Net(new FrameSkin(getFrames(ResourceManager.BASKETRY_NET, ResourceManager.EFFECT_PASSING), 0), basketry, ballR);
		net.setDrawOffset(-basketryR);
		net.setCenterOffset(-basketryR);
		
		BasketryShape bshape = new BasketryShape(new FixFrame(getFrame(ResourceManager.BASKETRY)), basketry);
		bshape.setDrawOffset(-basketryR);
		bshape.setCenterOffset(basketryR);
		
		shapes = new Shape[2];
		shapes[0] = net;
		shapes[1] = bshape;
		
		Point3d view = new Point3d();
		// The perspective uses the eye point from Space3d and replaces the parent's perspective.
		space.fillViewPoint(view);
		perspective3d = new Perspective3d(this, view);
		super.perspective = perspective3d;
		
		// screen range for moving balls
		screenMinX = (float) perspective3d.mapX(ballR, ballCenterZ);
		screenMaxX = (float) perspective3d.mapX(screenW - ballR, ballCenterZ);
		screenMaxY = (float) perspective3d.mapY(screenH - ballR, ballCenterZ);
		screenMinY = screenMaxY - 150;
		
		smooth = new SmoothAnimation(stubcache, 400);
		accY = new AccelerateAnimation(stubcache, 3.0f, 500);
		
		accY.setType(ANIMA_ACCLERATE_Y);
		smooth.setType(ANIMA_SMOOTH);
		
		ballsfly = new ListBuffer<BasketBall>(10);
		ballsprep = new ListBuffer<BasketBall>(100);
		ballsgc = new ListBuffer<BasketBall>(10);
		
		// initBasketBall must run before testShooting, which reads the first prepared ball.
		initBasketBall();
		
		testShooting();
	}


	public BasketBall getPickBall(float touchx, float touchy){
		return ballPickedUp;
	}
	
	/**
	 * Fires the first prepared ball with fixed impact values.
	 */
	protected void testShooting(){
		BasketBall ball = ballsprep.get(0);
		ball.setArea(AREA_SHOOTING);
		shootPickedBall(ball, 4.5f, -56, 13);
	}
	
	/**
	 * Starts the level clock at the current frame; timePass only advances it while start is true.
	 */
	public void startLevel(GameLevel gamelevel){
		this.gamelevel = gamelevel;
		start = true;
		second = 0;
		startFrame = gamecontext.getCurrentFrame();
	}
	
	private int startFrame;
	private int lastUpdateFrame;
	
	/**
	 * Places five balls on the bottom edge at x = 40, 90, 140, 190 and 240, each lifted by its
	 * radius, with its skin stopped.
	 */
	public void initBasketBall(){
		BasketBall ball ;
		int tx=40;
		int ty=(screenH);
		int deltaX = 50;
		for(int i = 0;i<5;++i){
			ball = createBall();
			ball.setPosition(tx, ty-ballR, ballCenterZ);
			ball.setArea(AREA_PERPARING);
			ball.stopSkin();
			ballsprep.add(ball);
			tx += deltaX;
		}
	}
	
	/**
	 * Reuses a recycled ball when ballsgc yields one and otherwise builds a new one. Either way,
	 * fresh x, z and y animation stubs are attached.
	 */
	private BasketBall createBall(){
		BasketBall ball = ballsgc.removeLast();
		if (null == ball){
			Frames frames = resmgr.findEffect(ResourceManager.BASKETBALL, ResourceManager.EFFECT_ROLLING);
			ball = new BasketBall(gamecontext, new FrameSkin(frames, 1, 76, 76) , ballR);
		} 
		
		ball.setAnimax(smooth.getStub(0.0f, false).init(BasketBall.DEGREE_X, TARGET_SELF));
		ball.setAnimaz(smooth.getStub(0.0f, false).init(BasketBall.DEGREE_Z, TARGET_SELF));
		ball.setAnimay(accY.getStub(0.0f,false).init(BasketBall.DEGREE_Y, TARGET_SELF));

		return ball;
	}
	
	/**
	 * Always orders the snapped ball after any other element, and otherwise uses the parent's
	 * ordering.
	 */
	@Override
	public int compareTo(DrawAble elem1, DrawAble elem2) {
		return  elem1 == ballsnap ?1: (elem2 ==ballsnap?-1:super.compareTo(elem1, elem2));
	}

	
	/**
	 * Collisions are resolved before the pick is located, so the pick sees this frame's positions.
	 */
	@Override
	protected void preSynModel() {
		synWallsAndBasketry();
		
		locatePickUp();
	}
	
	public BasketBall findPickUp(){
		return ballPickedUp;
	}
	
	/**
	 * Keeps the current pick while it is still preparing. Otherwise it takes the first prepared
	 * ball under the touch point, or null when no ball is under it.
	 */
	public synchronized void locatePickUp(){
		if (null != ballPickedUp &&ballPickedUp.getArea()==AREA_PERPARING ) return ;
		BasketBall ball;
		Iterator <BasketBall> itor =  ballsprep.iterator(); 
		while (itor.hasNext()) {
			ball =itor.next();
			if (ballPickUp(ball)){
				ballPickedUp = ball;
				return;
			};
		}
		ballPickedUp = null;
	}
	
	/**
	 * A ball counts as touched when the point is within its radius plus 4. For example, with the
	 * centre at (100, 300), a radius of 34 and a touch at (130, 310), the distance is about 31.6,
	 * which is under 38.
	 */
	private boolean ballPickUp(BasketBall ball) {
		if (null == ball) return false;
		int x0=ball.getRectcenterx();
		int y0 = ball.getRectcentery();
		double len = Math.sqrt((touchx - x0) * (touchx - x0) + (touchy - y0) * (touchy - y0));
		return len < (ball.getRectR() + 4);
	}

	/**
	 * Clamps the point to the drag band, maps it back to world coordinates at the resting depth
	 * and places the ball there.
	 */
	public void moveBallPicked(BasketBall ball, float x, float y){
		if (x < screenMinX) { x = screenMinX; }
		if(x>screenMaxX) { x = screenMaxX; }
		if(y<screenMinY) { y = screenMinY; }
		if(y>screenMaxY) { y=screenMaxY; }
		ball.setLeft((float) perspective3d.rMapX(x, ballCenterZ));
		ball.setTop((float) perspective3d.rMapY(y, ballCenterZ));
		ball.setDepth(ballCenterZ);
	}
	
	public void shootPickedBall(BasketBall ball, float impactY, float impactXZ, float impactY2){
	
		ball.startMoving(impactY,impactXZ,impactY2);
		// Setting the area to shooting makes the next runAllAnimas move the ball from ballsprep to
		// ballsfly.
		ball.setArea(AREA_SHOOTING);
		ball.startSkin(ballSkin);
		ball.leaveFloor();
		ball.setCollide(0);
		ball.setStop(false);
		ball.setFlystat(BasketBall.STAT_FLYING);
	}
	
	
	protected void synBalls(){
		
	}
	
	private void synWallsAndBasketry(){
		net.resetSkin();
		
		BasketBall ball;
		int ballstoped = 0;
		int len = ballsfly.size();
		Iterator <BasketBall> itor =  ballsfly.iterator(); 
		while (itor.hasNext()) {
			ball =itor.next();
			
			// Only balls deeper than spaceZ - ballR - 2 × basketryR - basketryGap (spaceZ - 152
			// with these sizes) are close enough to test against the basketry.
			if (ball.getDepth() > spaceZ - ballR - 2 * basketryR - basketryGap) {
				ball.synCenter();
				basketry.synCenter();
				switch (ball.getFlystat()) {
				case BasketBall.STAT_FLYING:
					if (basketry.isCross(ball)) {
						gamecontext.sendMessage(GameActivity.BOUNCE_RACKETRY, 0, 0);
						PhyEngine.rebound(ball, 0.3);
					}
					break;
				// A score with no collisions is sent as a swish. This case has no break, so the
				// net's falling update also runs in the same frame.
				case BasketBall.STAT_SCORE:
					if (ball.getCollide() == 0) {
						gamecontext.sendMessage(GameActivity.SHOOTING_SWISH, 0, 0);
					} else {
						gamecontext.sendMessage(GameActivity.SHOOTING_NORMAL, 0, 0);
					}
					basketry.formal(ball);
					ball.setFlystat(BasketBall.STAT_FALLING);
				case BasketBall.STAT_FALLING:
					boolean fallen = net.updateFalling(ball);
					if(fallen){
						ball.setFlystat(BasketBall.STAT_FLYING);
					}else{
						// Slows the y axis by one unit each frame while in the net.
						ball.setSpeed(BasketBall.DEGREE_Y, ball.getSpeed(BasketBall.DEGREE_Y) - 1);
						net.adjustX(ball);
					}
					break;
				}
			}

			// Every flying ball is tested against each of the six walls, and each wall reacts to
			// the touch.
			for(int i = 0;i < 6;++i){
				if(PhyEngine.isCross(ball, walls[i])){
					walls[i].onTouch(ball);
				}
			}
			
			if (stopWhenTouch && ball.isStop()){
				++ ballstoped;
			}
			ball.keepTouch();
		}
		
		// Compares the stopped count with the list size read before the loop; with no flying balls
		// both are 0, and the message is sent.
		if (stopWhenTouch && ballstoped == len){
			gamecontext.sendMessage(GameActivity.GAME_LASTBALL, 0, 0);
		}
		
		int ballCount = 0;
		// The preparing list is copied under the lock, so the wall tests below run outside it.
		synchronized (this) {
			ballsprep.toArray(cachedBalls);
			ballCount = ballsprep.size();
		}
		
		for(int j = 0; j < ballCount; ++j){
			ball = cachedBalls[j];
			
			for(int i = 0;i < 6;++i){
				if(PhyEngine.isCross(ball, walls[i])){
					walls[i].onTouch(ball);
				}
			}
			ball.keepTouch();
		}
	}
	
	

	@Override
	protected void drawing(Canvas canvas) {
		super.drawing(canvas);
		int w = chute.getWidth();
		int h = chute.getHeight();
		// The chute is centred at the mount x and placed at the projected mount height at full
		// depth, 2 pixels lower.
		int left = (int)(installx - w / 2);
		int top = (int)( perspective3d.mapY(instally, spaceZ)) -h / 2+2 ;
		
		rect.set(left, top, left + w, top + h);
		
		canvas.drawBitmap(chute.getBitmap(), chute.getRect(), rect, null);
		basketry.drawing(gamecontext, canvas, rect, perspective3d);
		
		// Shadows are projected onto the floor line (screenH) below each object's x and depth.
		perspective3d.mapXOZCircul(basketry.getLeft(), screenH, basketry.getDepth(), basketry.getRadiusD(), rect);
		canvas.drawBitmap(basketryShadow.getBitmap(),
				basketryShadow.getRect(), rect, null);
		
		
		BasketBall ballfly;
		Iterator <BasketBall> itor =  ballsfly.iterator(); 
		while (itor.hasNext()) {
			ballfly =itor.next();
			perspective3d.mapXOZCircul(ballfly.getLeft(), screenH, ballfly.getDepth(), ballfly.getRadiusD(), rect);
			canvas.drawBitmap(ballShadow.getBitmap(),
					ballShadow.getRect(), rect, paint);
		}
		
		
		int ballPrepCount = 0;
		synchronized (this) {
			ballsprep.toArray(cachedBalls);
			ballPrepCount = ballsprep.size();
		}
		
		for(int j = 0; j < ballPrepCount; ++j){
			ballfly = cachedBalls[j];
			perspective3d.mapXOZCircul(ballfly.getLeft(), screenH, ballfly.getDepth(), ballfly.getRadiusD(), rect);
			canvas.drawBitmap(ballShadow.getBitmap(),
					ballShadow.getRect(), rect, paint);
		}
		
		Drawable3d cell;
		// The perspective yields the items added in runAllAnimas in its own sorted order.
		Iterator<DrawAble> itor2 =  perspective3d.iterator();
		while (itor2.hasNext()) {
			cell =(Drawable3d)	itor2.next();
			cell.drawing(gamecontext, canvas, rect, perspective3d);
		}
		
		// The front board is drawn last, across the bottom of the screen.
		rect.set(0, screenH - frontboard.getHeight(), screenW, screenH);
		canvas.drawBitmap(frontboard.getBitmap(), frontboard.getRect(), rect, null);
	}

	private void timePass(){
		if(start){
			int currentFrame = gamecontext.getCurrentFrame();
			// Treats each frame as 50 ms. For example, 20 frames since the last update gives 1000
			// ms, and second becomes (frames since start × 50) / 1000, which is 2 after 45 frames.
			if(((currentFrame - lastUpdateFrame) * 50) >= 1000){
				second = ((currentFrame - startFrame) * 50) / 1000;
				gamecontext.sendMessage(GameActivity.GAME_TIMEPASS, second, 0);
				lastUpdateFrame = currentFrame;
			}
			
			// The level can move the basketry: a finished action snaps it to its target x, and an
			// unfinished one shifts it by a horizontal offset.
			Action action = gamelevel.getAction(second, basketry);
			if(null != action){
				if(action.ifFinished()){
					basketry.setLeft(action.getTo());
				}else{
					basketry.offset(action.getOffset(), 0);
				}
			}
		}
	}
	
	/**
	 * Holds at most 5 balls, the number that initBasketBall creates; it serves as a snapshot
	 * buffer for work outside the lock.
	 */
	private BasketBall[] cachedBalls = new BasketBall[5];
	@Override
	protected void runAllAnimas() {
		timePass();
		
		super.runAllAnimas();
		
		perspective3d.switchMode();
		
		// The pick is captured before any sorting happens, so compareTo sees a stable value for
		// this pass.
		ballsnap = ballPickedUp;
		runGlobalAnimas(0);
		
		BasketBall ball;
		Iterator <BasketBall> itor =  ballsfly.iterator(); 
		
		while (itor.hasNext()){
			ball = itor.next();
			runCellAnimas(ball);
		}
		
		int ballPrepCount = 0;
		
		itor =  ballsfly.iterator(); 
		while (itor.hasNext()){
			ball = itor.next();
			
			// Balls that are back in the preparing area leave the flying list and wait in
			// cachedBalls until the lock is held.
			if (ball.getArea() == AREA_PERPARING){
				itor.remove();
				cachedBalls[ballPrepCount] = ball;
				++ballPrepCount;
			}else{
				ball.synCenter();
				perspective3d.add(ball);
			}
		}
		
		synchronized (this) {
			//add balls preparing just now for updating and draw.
			for(int i = 0; i < ballPrepCount; ++i){
				ballsprep.add(cachedBalls[i]);
			}
			
			ballPrepCount = 0;
			
			itor =  ballsprep.iterator(); 
			while (itor.hasNext()){
				ball = itor.next();
				cachedBalls[ballPrepCount] = ball;
				++ballPrepCount;
				
				ball.synCenter();
				perspective3d.add(ball);
				if (ball.getArea() == AREA_SHOOTING){
					itor.remove();
					ballsfly.add(ball);
				}
			}
		}
		
		//update balls after synchronized
		for(int i = 0; i < ballPrepCount; ++i){
			runCellAnimas(cachedBalls[i]);
		}
		
		runCellAnimas(basketry);
		basketry.synCenter();
		
		// Both shapes, the net and the rim, are animated and added to the perspective sorter; null
		// slots are skipped.
		for(int i = 0;i < 2;++i){
			if(null == shapes[i]){
				continue;
			}
			runCellAnimas(shapes[i]);
			perspective3d.add(shapes[i]);
		}
	}
	
	@Override
	public void reset() {
		for(int i = 0; i < cachedBalls.length;++i){
			cachedBalls[i] = null;
		}
		ballPickedUp = null;
		ballsnap = null;
		perspective3d.reset();
		BasketBall ball;
		Iterator <BasketBall> itor =  ballsfly.iterator(); 
		while (itor.hasNext()) {
			ball = itor.next();
			itor.remove();
			ball.clear();
			ballsgc.add(ball);
		}
		
		itor =  ballsprep.iterator(); 
		while (itor.hasNext()) {
			ball = itor.next();
			itor.remove();
			ball.clear();
			ballsgc.add(ball);
		}
		
		for(int i = 0;i < 2;++i){
			if(null != shapes[i]){
				shapes[i].clear();
			}
		}
		
		basketry.setLeft(installx);
		basketry.setTop(instally);
		
		start = false;
		gamelevel = null;
		
		stopWhenTouch = false;
	}
	
	
	/**
	 * Uses the same clamp as moveBallPicked, so the stored point always lies inside the drag band.
	 */
	public void markTouchPoint(float x,float y){
		if (x < screenMinX) { x = screenMinX; }
		if(x>screenMaxX) { x = screenMaxX; }
		if(y<screenMinY) { y = screenMinY; }
		if(y>screenMaxY) { y=screenMaxY; }
		touchx = x;
		touchy = y;
	}
	
		
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	public void releaseBall(){
		this.ballPickedUp = null;
	}
	
	public void markEnd() {
		this.stopWhenTouch = true;
	}
	
}

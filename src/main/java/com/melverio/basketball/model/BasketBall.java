/*
 * Models the ball as a sphere whose left, top and depth are driven by three AnimationStubs, one
 * per axis. Each animation step calls onAspect, which adds an offset to the coordinate that the
 * stub's aspect names. On each draw, synCenter copies the stub speeds into the speed vector, the
 * sphere is projected, and position, speeds and the screen circle are cached for comparison with
 * the next frame. Collision partners such as Basketry write the contact point, contact vector and
 * centerSpeed straight into this ball's fields and raise its collide count. flystat records
 * whether a throw has scored.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.basketball.view.Wall;
import com.melverio.game.IGameContext;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.model.Layer;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.perspective.Vector3d;
import com.melverio.game.skin.FrameSkin;
import com.melverio.game.view.Frame;

public class BasketBall extends Drawable3d implements IObject3d {
    public static final int STAT_FLYING = 0;
    public static final int STAT_SCORE = 1;
    public static final int STAT_FALLING = 2;

    /**
     * Starts as STAT_FALLING in the constructor and after clear(); Basketry.isCross switches it to
     * STAT_SCORE.
     */
    protected int flystat = STAT_FLYING;

    protected double radiusD = 0;

    protected double unitspeed = 0;

    protected boolean stop = false;

    protected AnimationStub animax = null;
    protected AnimationStub animay = null;
    protected AnimationStub animaz = null;

    protected FrameSkin frameSkin = null;

    /**
     * Snapshots taken on each draw; Basketry.isCross compares lasttop with the current top to see
     * whether the ball has just crossed the basket's height.
     */
    protected float lastspeedx = 0;
    protected float lastspeedy = 0;
    protected float lastspeedz = 0;

    protected float lastleft = 0;
    protected float lasttop = 0;
    protected float lastdepth = 0;

    /**
     * Screen circle of the last draw, taken from the projected rect.
     */
    protected int rectcenterx = 0;
    protected int rectcentery = 0;
    protected int rectR = 0;

    protected IGameContext context = null;

    protected boolean ignoreTouch = false;

    /**
     * Written by Basketry.isCross: focus is the nearest basket point, and radius runs from the
     * ball centre to it.
     */
    protected Vector3d radius = null;
    protected Point3d focus = null;
    /**
     * speed mirrors the three stub speeds after synCenter; rebound reads it back.
     */
    protected Vector3d speed = null;
    protected Vector3d centerSpeed = null;
    protected Vector3d boundspeed = null;
    protected Vector3d acc = null;

    protected Wall floor = null;

    protected int collide = 0;

    public BasketBall(IGameContext gamecontext, FrameSkin cellskin, double r) {
        super(cellskin);
        this.frameSkin = cellskin;
        this.context = gamecontext;
        this.depth = 0;
        radiusD = r;
        unitspeed = (radiusD * Math.PI) / 20d;
        unitspeed = 4;

        radius = new Vector3d();
        focus = new Point3d();
        speed = new Vector3d();
        boundspeed = new Vector3d();
        centerSpeed = new Vector3d();
        acc = new Vector3d();
        flystat = STAT_FALLING;
    }

    public float getLastdepth() {
        return lastdepth;
    }

    public int getFlystat() {
        return flystat;
    }

    public void setFlystat(int flystat) {
        this.flystat = flystat;
    }

    public double getUnitspeed() {
        return unitspeed;
    }

    /**
     * Returns the ball to its pre-throw state: no stubs or floor, no collisions, falling and not
     * stopped.
     */
    public void clear() {
        super.clear();
        this.animax = null;
        this.animay = null;
        this.animaz = null;
        this.floor = null;
        this.collide = 0;
        this.flystat = STAT_FALLING;
        this.stop = false;
    }

    public Vector3d getCenterSpeed() {
        return centerSpeed;
    }

    public Vector3d getSpeed() {
        return speed;
    }

    public Vector3d getNewspeed() {
        return boundspeed;
    }

    public Vector3d getAcc() {
        return acc;
    }

    public double getRadiusD() {
        return radiusD;
    }

    public Vector3d getRadius() {
        return radius;
    }

    /**
     * All three axis stubs must be set before the first draw, since cacheStatus reads each of
     * them.
     */
    public void drawing(IGameContext context, Canvas canvas, Rect rect,
            Perspective3d pesp) {

        Frame frame = snap.getFrame();
        synCenter();

        // rect, as left by mapSphere, is both the draw target and the source of the cached screen
        // circle.
        pesp.mapSphere(center, radiusD, rect);

        cacheStatus(rect);

        if (context.intersects(rect)) {
            canvas.drawBitmap(frame.getBitmap(), frame.getRect(), rect, null);
        }
    }

    /**
     * Runs after mapSphere on each draw, so every cached value describes the frame just drawn.
     */
    private void cacheStatus(Rect rect) {

        this.lastspeedx = animax.getSpeed();
        this.lastspeedy = animay.getSpeed();
        this.lastspeedz = animaz.getSpeed();
        this.lastleft = left;
        this.lasttop = top;
        this.lastdepth = depth;
        rectcenterx = (rect.left + rect.right) / 2;
        rectcentery = (rect.top + rect.bottom) / 2;
        // Half the rect width: a rect from 100 to 140 gives centre 120 and rectR 20.
        rectR = (rectcenterx - rect.left);

        lastspeedx = animax.getSpeed();
        lastspeedy = animay.getSpeed();
        lastspeedz = animaz.getSpeed();
    }

    public int getRectcenterx() {
        return rectcenterx;
    }

    public int getRectcentery() {
        return rectcentery;
    }

    public int getRectR() {
        return rectR;
    }

    public boolean isCross(IObject3d ball) {
        return drawCenter;
    }

    public void keeptouch(IObject3d ball) {

    }

    public void onleave(IObject3d ball) {

    }

    public void ontouch(IObject3d ball) {

    }

    /**
     * left and top act as the ball's centre: the frame's bottom and right edges are placed one
     * radius past them.
     */
    public void synView(IGameContext context) {
        super.synView(context);
        snap.alineBottom((int) (top + radiusD));
        snap.alineRight((int) (left + radiusD));
    }

    /**
     * Offsets such as ShakeAnimation's table entries arrive here and move the ball along the
     * single axis the stub names; other aspects are ignored.
     */
    @Override
    public void onAspect(AnimationStub stub, float offset) {
        switch (stub.getAspect()) {
        case DEGREE_X:
            left += offset;
            break;

        case DEGREE_Y:
            top += offset;
            break;

        case DEGREE_Z:
            depth += offset;
            break;

        default:
            break;
        }
    }

    public float getLasttop() {
        return lasttop;
    }

    public Point3d getCenter() {
        return center;
    }

    public Point3d getFocus() {
        return focus;
    }

    public void freeze() {
    }

    public void keepmoving() {
    }

    public void setAnimax(AnimationStub animax) {
        this.animax = animax;
        addAnima(animax);
    }

    public void setAnimay(AnimationStub animay) {
        this.animay = animay;
        addAnima(animay);
    }

    public void setAnimaz(AnimationStub animaz) {
        this.animaz = animaz;
        addAnima(animaz);
    }

    /**
     * d must be DEGREE_X, DEGREE_Y or DEGREE_Z; any other value leaves anima null and the call
     * throws NullPointerException. The same holds for setSpeed, isRunning, restart and stop.
     */
    public float getSpeed(int d) {
        AnimationStub anima = null;
        switch (d) {
        case BasketBall.DEGREE_X:
            anima = animax;
            break;

        case BasketBall.DEGREE_Y:
            anima = animay;
            break;

        case BasketBall.DEGREE_Z:
            anima = animaz;
            break;

        default:
            break;
        }
        return anima.getSpeed();
    }

    public void setSpeed(int d, float speed) {
        AnimationStub anima = null;
        switch (d) {
        case BasketBall.DEGREE_X:
            anima = animax;
            break;

        case BasketBall.DEGREE_Y:
            anima = animay;
            break;

        case BasketBall.DEGREE_Z:
            anima = animaz;
            break;

        default:
            break;
        }
        anima.setSpeed(speed);
    }

    public boolean isRunning(int d) {
        AnimationStub anima = null;
        switch (d) {
        case BasketBall.DEGREE_X:
            anima = animax;
            break;

        case BasketBall.DEGREE_Y:
            anima = animay;
            break;

        case BasketBall.DEGREE_Z:
            anima = animaz;
            break;

        default:
            break;
        }
        return anima.isrunning();
    }

    /**
     * Unlike the stub lookups, an unknown axis here just yields 0.
     */
    public float getLastSpeed(int d) {
        float lastspeed = 0;
        switch (d) {
        case BasketBall.DEGREE_X:
            lastspeed = lastspeedx;
            break;

        case BasketBall.DEGREE_Y:
            lastspeed = lastspeedy;
            break;

        case BasketBall.DEGREE_Z:
            lastspeed = lastspeedz;
            break;

        default:
            break;
        }
        return lastspeed;
    }

    public void stopSkin() {
        frameSkin.setSpeed(0);
    }

    public void startSkin(int speed) {
        frameSkin.setSpeed(speed);
    }

    /**
     * A finished axis stub is sought back to its first step rather than left at its end.
     */
    @Override
    public void cellAnimaFinish(Layer layer, AnimationStub stub) {
        switch (stub.getAspect()) {
        case DEGREE_X:
        case DEGREE_Y:
        case DEGREE_Z:
            stub.seekFirst();
            break;

        default:
            break;
        }

    }

    /**
     * A running stub only changes speed and keeps its progress; a stopped one is also restarted.
     */
    public void restart(float v, int d) {
        AnimationStub anima = null;
        switch (d) {
        case BasketBall.DEGREE_X:
            anima = animax;
            break;

        case BasketBall.DEGREE_Y:
            anima = animay;
            break;

        case BasketBall.DEGREE_Z:
            anima = animaz;
            break;

        default:
            break;
        }

        anima.setSpeed(v);
        if (!anima.isrunning())
            anima.restart();
    }

    /**
     * Restarts all three axes unconditionally, unlike restart(v, d).
     */
    public void startMoving(float vx, float vy, float vz) {
        animax.setSpeed(vx);
        animay.setSpeed(vy);
        animaz.setSpeed(vz);
        animax.restart();
        animay.restart();
        animaz.restart();
    }

    public void stopAll() {
        animax.stop();
        animay.stop();
        animaz.stop();
    }

    public void stop(int d) {
        AnimationStub anima = null;
        switch (d) {
        case BasketBall.DEGREE_X:
            anima = animax;
            break;

        case BasketBall.DEGREE_Y:
            anima = animay;
            break;

        case BasketBall.DEGREE_Z:
            anima = animaz;
            break;

        default:
            break;
        }
        anima.stop();
    }

    public AnimationStub getAnimay() {
        return animay;
    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void setPosition(float left, float top, float depth) {
        this.left = left;
        this.top = top;
        this.depth = depth;
    }

    /**
     * A stub not yet attached contributes speed 0.
     */
    public void synCenter() {
        super.synCenter();
        speed.set(BasketBall.DEGREE_X, animax != null ? animax.getSpeed()
                : 0.0f);
        speed.set(BasketBall.DEGREE_Y, animay != null ? animay.getSpeed()
                : 0.0f);
        speed.set(BasketBall.DEGREE_Z, animaz != null ? animaz.getSpeed()
                : 0.0f);
    }

    /**
     * Relaunches each axis with the values now in the speed vector, so a caller can edit the
     * vector from getSpeed() after synCenter to change direction.
     */
    public void rebound() {
        animax.setSpeed((float) speed.get(BasketBall.DEGREE_X));
        animax.restart();

        animay.setSpeed((float) speed.get(BasketBall.DEGREE_Y));
        animay.restart();

        animaz.setSpeed((float) speed.get(BasketBall.DEGREE_Z));
        animaz.restart();
    }

    /**
     * While a floor is bound, keepTouch passes every contact to it; leaveFloor and clear() unbind
     * it.
     */
    public void bindFloor(Wall area) {
        this.floor = area;
    }

    public void leaveFloor() {
        floor = null;
    }

    public float getLastspx() {
        return lastspeedx;
    }

    public float getLastspy() {
        return lastspeedy;
    }

    public float getLastspz() {
        return lastspeedz;
    }

    /**
     * Returns true only while a floor is bound, after letting that floor handle the contact.
     */
    public boolean keepTouch() {
        boolean uptowall = false;
        if (floor != null) {
            floor.keepTouch(this);
            uptowall = true;
        }
        return uptowall;
    }

    public void collide() {
        collide++;
    }

    public int getCollide() {
        return collide;
    }

    /**
     * Lets callers reset the count that Basketry.isCross raises on each contact; clear() sets it
     * back to 0.
     */
    public void setCollide(int collideCount) {
        collide = collideCount;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

}

/*
 * Models the basket as a horizontal ring of radius radiusD at a fixed depth, centred on left and
 * top. isCross marks a score when the ball's centre is inside the ring and its top has just passed
 * the ring height. It then finds the ring point nearest the ball and reports contact when that
 * point lies within the ball's radius. formal steers a ball toward the ring centre.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.game.IGameContext;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.perspective.Vector3d;
import com.melverio.game.skin.ISkin;
import com.melverio.game.view.Frame;

public class Basketry extends Drawable3d implements IObject3d {

    protected double radiusD = 0;

    protected double zgap = 0;

    protected Point3d temprelative = null;
    protected Point3d projection = null;
    protected Vector3d centerSpeed = null;
    protected Vector3d radius = null;

    protected Frame upper = null;
    protected Frame lower = null;
    protected Frame bridge = null;

    public Basketry(ISkin cellskin, float depth, double radious) {
        super(cellskin);
        this.depth = depth;
        radiusD = radious;
        projection = new Point3d();
        temprelative = new Point3d();
        centerSpeed = new Vector3d();
        radius = new Vector3d();
    }

    public boolean isCross(IObject3d b) {

        BasketBall ball = (BasketBall) b;

        radius.sub(ball.getCenter(), this.center);
        double l = radius.norm();

        // Centres farther apart than both radii together cannot touch.
        if (l > (ball.getRadiusD() + radiusD)) {
            return false;
        } else {

            projection.set(ball.getCenter());

            // Replacing y with the ring height leaves only the horizontal offset from the ring
            // centre.
            projection.set(DEGREE_Y, this.center.get(DEGREE_Y));

            this.radius.sub(projection, this.center);

            double c = radius.norm();

            if (c < radiusD) {
                float basketryTop = (float) this.center.get(DEGREE_Y);
                if (ball.getTop() > basketryTop
                        && ball.getLasttop() <= basketryTop) {
                    // in
                    ball.setFlystat(BasketBall.STAT_SCORE);
                }
            }

            l = radius.norm();

            // Horizontally well inside the ring: with ring radius 30 and ball radius 10, any
            // offset under 20 misses the rim.
            if (l < radiusD - ball.getRadiusD()) {
                return false;
            }

            // Stretches the horizontal offset to the ring radius, so focus is the rim point in the
            // ball's direction. At offset 25, focus lies 30 out; with the ball at ring height dis
            // is 5, which is under radius 10, so contact is reported.
            radius.scale(radiusD / l);
            ball.focus.add(center, radius);
            ball.radius.sub(ball.focus, ball.getCenter());

            double dis = ball.radius.norm();
            // Runs from the contact point to temprelative, which sits at top minus 30. It is
            // scaled by 0.05 when the ball is near the rim and its top is less than the basket's
            // top, and by -0.05 otherwise.
            centerSpeed.sub(temprelative, ball.focus);
            if (l < radiusD + 5 && ball.getTop() < top) {
                centerSpeed.scale(0.05);
                ball.getCenterSpeed().set(centerSpeed);
            } else {
                centerSpeed.scale(-0.05);
            }

            ball.getCenterSpeed().set(centerSpeed);

            if (dis < ball.radiusD) {
                ball.collide();
                return true;
            }
            return false;
        }
    }

    public void keeptouch(IObject3d b) {

    }

    public void onleave(IObject3d b) {

    }

    public void ontouch(IObject3d b) {

    }


    /**
     * The frame is centred on left and top.
     */
    public void synView(IGameContext context) {
        super.synView(context);
        snap.alineBottom((int) (top + height / 2));
        snap.alineRight((int) (left + width / 2));
    }

    public double getRadiusD() {
        return radiusD;
    }

    public void drawing(IGameContext context, Canvas canvas, Rect rect,
            Perspective3d pesp) {
        Frame frame = snap.getFrame();
        rect.set(snap.getLeft(), snap.getTop(), snap.getRight(),
                snap.getBottom());
        pesp.mapXOYRect(rect, depth);
        if (context.intersects(rect))
            canvas.drawBitmap(frame.getBitmap(), frame.getRect(), rect, null);
    }

    public void synCenter() {
        super.synCenter();
        temprelative.set(left, top - 30, depth);
    }

    public void addTempSpeed() {

    }

    public float getDepth() {
        return depth;
    }

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public Point3d getCenter() {
        return center;
    }

    public void formal(BasketBall ball) {
        // One tenth of the gap per axis: basket left 200 and ball left 150 give x speed 5. The
        // vertical speed is capped at 6.
        float xoffset = (left - ball.getLeft()) / 10;
        float zoffset = (depth - ball.getDepth()) / 10;
        ball.restart(xoffset, BasketBall.DEGREE_X);
        ball.restart(zoffset, BasketBall.DEGREE_Z);
        if (ball.getSpeed(BasketBall.DEGREE_Y) > 6) {
            ball.setSpeed(BasketBall.DEGREE_Y, 6);
        }
    }
}

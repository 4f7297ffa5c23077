/*
 * PhyEngine holds stateless static helpers for a ball inside a box of six axis-aligned walls.
 * isCross tests whether the ball's extent passes a wall's coordinate. rebond puts the ball back
 * against the top or back wall and reverses its speed there. rebound reflects the speed vector
 * about the ball's radius vector. Every method works by changing the ball passed in.
 */
package com.melverio.game.perspective;

import com.melverio.basketball.model.BasketBall;
import com.melverio.basketball.view.Wall;

public class PhyEngine {

    /**
     * Compared with Wall.getDirection; left, top and front are walls the ball crosses by going
     * below the coordinate.
     */
    public static final int WALL_LEFT = 0;
    public static final int WALL_TOP = 1;
    public static final int WALL_RIGHT = 2;
    public static final int WALL_BOTTOM = 3;
    public static final int WALL_BACK = 4;
    public static final int WALL_FRONT = 5;

    // out rebound
    public static boolean rebound(BasketBall ball, double eff) {
        double nor_rqur = ball.getRadius().normSquared();
        double scal = ball.getSpeed().dot(ball.getRadius()) / nor_rqur;
        if (scal < 0) {
            return false;
        } else {
            ball.getAcc().set(ball.getRadius());
            ball.getAcc().scale(-2 * scal);
            ball.getNewspeed().add(ball.getSpeed(), ball.getAcc());
            ball.getNewspeed().scale(eff);
            // get acceleration
            ball.getAcc().sub(ball.getNewspeed(), ball.getSpeed());

            // The stored speed becomes the reflected speed plus the centre speed.
            ball.getSpeed().add(ball.getNewspeed(), ball.getCenterSpeed());

            ball.rebound();
            return true;
        }
    }

    /**
     * Left, top and front compare the ball's near edge (position − radius) below the coordinate;
     * the other three compare the far edge above it. For example, radius 10 and left 5 cross a
     * left wall at 0, since -5 < 0. An unknown direction returns false.
     */
    public static boolean isCross(BasketBall ball, Wall wall) {
        float size = (float) ball.getRadiusD();
        float check = 0.0f;
        switch (wall.getDirection()) {
            case WALL_LEFT:
                check = ball.getLeft() - size;
                if (check < wall.getCoordinate()) {
                    return true;
                }
                break;

            case WALL_TOP:
                check = ball.getTop() - size;
                if (check < wall.getCoordinate()) {
                    return true;
                }
                break;

            case WALL_RIGHT:
                check = ball.getLeft() + size;
                if (check > wall.getCoordinate()) {
                    return true;
                }
                break;

            case WALL_BOTTOM:
                check = ball.getTop() + size;
                if (check > wall.getCoordinate()) {
                    return true;
                }
                break;

            case WALL_BACK:
                check = ball.getDepth() + size;
                if (check > wall.getCoordinate()) {
                    return true;
                }
                break;

            case WALL_FRONT:
                check = ball.getDepth() - size;
                if (check < wall.getCoordinate()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * Only the top and back walls are handled; other directions leave the ball unchanged.
     */
    public static void rebond(Wall w, BasketBall b) {
        float size = (float) b.getRadiusD();
        float speed = 0;
        switch (w.getDirection()) {

            case WALL_TOP:
                b.getSnap().alineTop(w.getCoordinate());
                // Puts the centre one radius beyond the wall. The speed is reversed and scaled by
                // the wall's rate only while the ball moves into the wall (negative y).
                b.setTop(w.getCoordinate() + size);
                speed = b.getSpeed(BasketBall.DEGREE_Y);
                if (speed < 0) {
                    speed = -(w.getRate()*speed);
                    b.restart(speed, BasketBall.DEGREE_Y);
                }
                break;
            case WALL_BACK:
                b.setDepth(w.getCoordinate() - size);
                speed = b.getSpeed(BasketBall.DEGREE_Z);
                if (speed > 0) {
                    speed = w.getRate()*speed;
                    // Slow bounces stop the z motion. With rate 0.5, speed 4 becomes 2 and stops,
                    // while speed 10 restarts as -5.
                    if (speed < 3.0f) {
                        b.stop(BasketBall.DEGREE_Z);
                    } else {
                        b.restart(-speed, BasketBall.DEGREE_Z);
                    }

                }
                break;
        }
    }
}

/*
 * Perspective3d adds an eye point, view, to Perspective. It projects 3D coordinates onto the z = 0
 * plane by moving each point toward the eye in proportion to its depth. mapX and mapY perform the
 * projection, rMapX and rMapY reverse it, and the rect and sphere helpers build screen bounds from
 * them. The drawing order puts elements farther from the eye first. The scratch vectors are shared
 * fields, so calls on one instance must not overlap.
 */
package com.melverio.game.perspective;

import android.graphics.Rect;

import com.melverio.game.model.DrawAble;
import com.melverio.game.model.Drawable3d;
import com.melverio.game.model.Layer;
import com.melverio.game.view.ViewPoint;

public class Perspective3d extends Perspective {

    /**
     * The eye position, read by index: 0 for x, 1 for y, 2 for z.
     */
    protected Point3d view = null;
    protected Vector3d vector = null;
    /**
     * Scratch vectors reused by simpleComp and mapSphere to avoid allocations.
     */
    protected Vector3d vector1 = null;
    protected Vector3d vector2 = null;
    protected Point3d projection = null;

    public Perspective3d(Layer layer, Point3d view) {
        super(layer);
        this.view = view;
        vector = new Vector3d();
        vector1 = new Vector3d();
        vector2 = new Vector3d();
        projection = new Point3d();
    }

    /**
     * The farther element sorts first, so nearer ones are drawn over it. For example, squared
     * distances 25 and 9 give -1. Equal distances fall back to the top/left order.
     */
    public int simpleComp(final DrawAble elem1, final DrawAble elem2) {
        Drawable3d e1 = (Drawable3d) elem1;
        Drawable3d e2 = (Drawable3d) elem2;
        vector.sub(e1.getCenter(), view);
        double n1 = vector.normSquared();
        vector.sub(e2.getCenter(), view);
        double n2 = vector.normSquared();

        return n1 > n2 ? -1
                : n1 < n2 ? 1 : super.simpleComp(e1, e2);
    }

    public void onViewChange(ViewPoint viewPoint) {

    }

    /**
     * Each edge moves toward the eye by rate = -depth / (view_z - depth). With view z 100 and
     * depth -100, rate is 0.5, so an edge at x 0 with view x 200 moves to 100. Results are
     * truncated to int, and depth 0 leaves rect unchanged.
     */
    public void mapXOYRect(Rect rect, float depth) {
        if (depth != 0) {
            double view_z = view.get(2);
            double rate = -depth / (view_z - depth);
            double view_x = view.get(0);
            double view_y = view.get(1);
            double left = rect.left + (view_x - rect.left) * rate;
            double right = rect.right + (view_x - rect.right) * rate;
            double top = rect.top + (view_y - rect.top) * rate;
            double bottom = rect.bottom + (view_y - rect.bottom) * rate;
            rect.set((int) left, (int) top, (int) right, (int) bottom);
        }
    }

    /**
     * Here z is the vertical coordinate and y is the depth passed to mapX and mapY. The box spans
     * ±r in x at depth y, and ±r in depth at height z. top and bottom are swapped when needed so
     * rect stays ordered. The method always returns true.
     */
    public boolean mapXOZCircul(double x, double z, double y, double r, Rect rect) {
        double top = mapY(z, y + r);
        double bottom = mapY(z, y - r);
        double left = mapX(x - r, y);
        double right = mapX(x + r, y);
        if (top < bottom) {
            rect.set((int) left, (int) top, (int) right, (int) bottom);
        } else {
            rect.set((int) left, (int) bottom, (int) right, (int) top);
        }
        return true;
    }

    /**
     * Builds a direction from the centre scaled to length radius, then projects centre ± that
     * direction to get bottom and top. The cross product of (view − centre) with the direction,
     * divided by the eye distance, gives the sideways offset for right and left. Edges are
     * rounded, not truncated.
     */
    public void mapSphere(Point3d center, double radius, Rect rect) {

        double lowY = center.get(1);
        double size2view = lowY - view.get(1);

        projection.set(view);
        projection.set(1, lowY);
        vector.sub(center, projection);
        double rate = 1 - size2view / vector.normSquared();
        vector.scale(rate);
        projection.add(vector);
        vector.set(0.0, 1.0, 0.0);
        projection.add(vector);
        vector.sub(projection, center);
        vector.scale(radius / vector.norm());
        projection.add(center, vector);
        double y_bottom = mapY(projection.get(1), projection.get(2));
        int bottom = (int) Math.round(y_bottom);
        projection.sub(center, vector);
        double y_top = mapY(projection.get(1), projection.get(2));
        int top = (int) Math.round(y_top);

        vector1.sub(view, center);
        vector2.cross(vector1, vector);
        vector2.scale(1 / (vector1.norm()));
        projection.add(center, vector2);
        double x_right = mapX(projection.get(0), projection.get(2));
        int right = (int) Math.round(x_right);
        projection.sub(center, vector2);
        double x_left = mapX(projection.get(0), projection.get(2));
        int left = (int) Math.round(x_left);

        rect.set(left, top, right, bottom);
    }

    // z = 0 lies on the XOY plane and maps to itself
    public double mapX(double x, double z) {
        // Example: with view z 100 and z -100, rate is 0.5, so x moves halfway toward view x.
        if (z != 0) {
            double view_z = view.get(2);
            double rate = -z / (view_z - z);
            double view_x = view.get(0);
            x = x + (view_x - x) * rate;
        }
        return x;
    }

    // z = 0 lies on the XOY plane and maps to itself
    public double mapY(double y, double z) {
        if (z != 0) {
            double view_z = view.get(2);
            double rate = -z / (view_z - z);
            double view_y = view.get(1);
            y = y + (view_y - y) * rate;
        }
        return y;
    }

    // z = 0 lies on the XOY plane and maps to itself
    public double rMapX(double x, double z) {
        // Undoes mapX for the same z: mapX scales the offset from view x by view_z / (view_z − z),
        // and this scales it by the reciprocal. With view z 100 and z 50, x 300 and view x 100
        // give 200.
        if (z != 0) {
            double view_z = view.get(2);
            double rate = (view_z - z) / view_z;
            double view_x = view.get(0);
            x = view_x + (x - view_x) * rate;
        }
        return x;
    }

    // z = 0 lies on the XOY plane and maps to itself
    public double rMapY(double y, double z) {
        if (z != 0) {
            double view_z = view.get(2);
            double rate = (view_z - z) / view_z;
            double view_y = view.get(1);
            y = view_y + (y - view_y) * rate;
        }
        return y;
    }
}

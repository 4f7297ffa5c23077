/*
 * Draws a fixed frame tied to a Basketry, projected at the basket's depth plus drawOffset. It
 * reports a collision centre at the basket's centre, moved along z by centerOffset.
 */
package com.melverio.basketball.model;

import android.graphics.Canvas;
import android.graphics.Rect;

import com.melverio.game.IGameContext;
import com.melverio.game.perspective.Perspective3d;
import com.melverio.game.perspective.Point3d;
import com.melverio.game.skin.FixFrame;
import com.melverio.game.view.Frame;

public class BasketryShape extends Shape {

    private FixFrame fskin;

    public BasketryShape(FixFrame cellskin, Basketry basketry) {
        super(cellskin, basketry);
        this.fskin = cellskin;
        this.basketry = basketry;
    }

    public void setDrawOffset(float depthOffset) {
        this.drawOffset = depthOffset;
    }

    public void setCenterOffset(float centerOffset) {
        this.centerOffset = centerOffset;
    }

    /**
     * Overwrites and returns the same center object on every call.
     */
    public Point3d getCenter() {
        center.set(basketry.getCenter());
        center.set(IObject3d.DEGREE_Z, basketry.getDepth() + centerOffset);
        return center;
    }

    public void drawing(IGameContext context, Canvas canvas, Rect rect,
            Perspective3d pesp) {
        Frame frame = fskin.getFrame();

        int width = frame.getBitmap().getWidth();
        int height = frame.getBitmap().getHeight();

        // The bitmap keeps its natural size and only its position is projected. Width 60 with mapX
        // 200 gives left 170 and right 230, and its top sits at the basket top's projected y.
        int top = (int) pesp.mapY(basketry.getTop(), basketry.getDepth()
                + drawOffset);
        int left = (int) (pesp.mapX(basketry.getLeft(), basketry.getDepth()
                + drawOffset) - width / 2);
        int right = left + width;
        rect.set(left, top, right, top + height);

        if (context.intersects(rect)) {
            canvas.drawBitmap(frame.getBitmap(), frame.getRect(), rect, null);
        }
    }
}

/*
 * RenderConst builds shared placeholders when the class loads: a 1×1 bitmap, a Frame around it,
 * and a skin that always returns that frame.
 */
package com.melverio.game.skin;

import android.graphics.Bitmap;

import com.melverio.game.view.Frame;

public class RenderConst {

    public static final Bitmap NULL_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);

    public static final Frame NULL_FRAME = new Frame(NULL_BITMAP);

    /**
     * Reports size 0 and ignores nextSkin, so it never changes.
     */
    public static final ISkin NULL_SKIN = new ISkin() {

        public void nextSkin() {
        }

        public Frame getFrame() {
            return NULL_FRAME;
        }

        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }
    };

}

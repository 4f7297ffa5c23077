/*
 * MirrorSkin is a fixed skin holding frame and a second frame, mframe. nextSkin does nothing, so
 * getFrame always returns frame, and mframe is reachable only through getMFrame.
 */
package com.melverio.game.skin;

import com.melverio.game.view.Frame;

public class MirrorSkin implements ISkin {

    protected Frame frame;
    protected Frame mframe;
    protected int width = 0;
    protected int height = 0;

    public MirrorSkin(Frame frame, Frame mframe) {
        this.frame = frame;
        this.mframe = mframe;
        // The size comes from frame alone and is fixed at construction.
        this.width = frame.getWidth();
        this.height = frame.getHeight();
    }

    /**
     * @see com.melverio.game.skin.ISkin#getWidth()
     */
    public int getWidth() {
        return width;
    }

    /**
     * @see com.melverio.game.skin.ISkin#getHeight()
     */
    public int getHeight() {
        return height;
    }

    /**
     * @see com.melverio.game.skin.ISkin#getFrame()
     */
    public Frame getFrame() {
        return frame;
    }

    public Frame getMFrame() {
        return mframe;
    }

    /**
     * @see com.melverio.game.skin.ISkin#nextSkin()
     */
    public void nextSkin() {
    }
}

/*
 * A skin that draws the same frame every time, with a size that defaults to the frame's bitmap
 * size but can be set separately.
 */
package com.melverio.game.skin;

import com.melverio.game.view.Frame;

/**
 * A skin that always shows one frame; nextSkin does nothing.
 */
public class FixFrame implements ISkin {

    protected Frame frame;
    protected int width = 0;
    protected int height = 0;

    public FixFrame(Frame frame) {
        this(frame, frame.getWidth(), frame.getHeight());
    }

    public FixFrame(Frame frame, int width, int height) {
        this.frame = frame;
        this.width = width;
        this.height = height;
    }

    public Frame getFrame() {
        return frame;
    }

    /**
     * Left empty because a single frame has nothing to advance to.
     */
    public void nextSkin() {
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}

/*
 * FrameSkin steps through a Frames sequence by speed frames on each nextSkin call, wrapping the
 * index within the frame count. The index starts at -speed, so the first nextSkin lands on frame
 * 0, and recycle restores that start for reuse. Width and height stay 0 unless given to the
 * constructor.
 */
package com.melverio.game.skin;

import com.melverio.game.cache.ICacheable;
import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

public class FrameSkin implements ISkin, ICacheable {

    protected Frames frames;
    /**
     * Read once at construction, so later changes to frames' length are not seen.
     */
    protected int length = 0;
    protected int index = 0;
    protected int speed = 0;
    protected int width = 0;
    protected int height = 0;

    public FrameSkin(Frames frames, int speed) {
        this.frames = frames;
        this.length = frames.length();
        this.speed = speed;
        // Before the first nextSkin, index is -speed; getFrame reads that value as it is.
        this.index = -speed;
    }

    public FrameSkin(Frames frames, int speed, int width, int height) {
        this.frames = frames;
        this.length = frames.length();
        this.speed = speed;
        this.index = -speed;
        this.width = width;
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    /**
     * @see com.melverio.game.skin.ISkin#getFrame()
     */
    public Frame getFrame() {
        return frames.getFrame(index);
    }

    public Frame[] getFrames() {
        return frames.getAll();
    }

    /**
     * @see com.melverio.game.skin.ISkin#nextSkin()
     */
    public void nextSkin() {
        // Wraps into [0, length). Length 5, speed 2 and index 4 give 6, then 1. Speed -2 from
        // index 0 gives -2, then -2 % 5 + 5 = 3.
        index += speed;
        if (index < 0) {
            index %= length;
            index += length;
        }
        if (index >= length) {
            index %= length;
        }
    }

    public void recycle() {
        index = -speed;
    }

    /**
     * @see com.melverio.game.skin.ISkin#getHeight()
     */
    public int getHeight() {
        return height;
    }

    /**
     * @see com.melverio.game.skin.ISkin#getWidth()
     */
    public int getWidth() {
        return width;
    }

}

/*
 * ISkin is the contract for anything that supplies the frame to draw now, steps forward with
 * nextSkin, and reports its size.
 */
package com.melverio.game.skin;

import com.melverio.game.view.Frame;

public interface ISkin {

    public Frame getFrame();

    public void nextSkin();

    public int getWidth();

    public int getHeight();
}

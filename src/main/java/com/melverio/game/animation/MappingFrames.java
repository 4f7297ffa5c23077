/*
 * Reorders frames through an index table: logical frame i returns physical frame mapping[i], and
 * the length is mapping.length. A mapping of {0,1,2,1} plays three images back and forth.
 */
package com.melverio.game.animation;

import com.melverio.game.view.Frame;
import com.melverio.game.view.Frames;

public class MappingFrames extends Frames{
    protected int[] mapping;
    public MappingFrames(Frame[] all,int[] mapping ) {
        super(all,0,mapping.length);
        this.mapping = mapping;
    }
    public Frame getFrame(int framenum) {
        return super.getFrame(mapping[framenum]);
    }
}

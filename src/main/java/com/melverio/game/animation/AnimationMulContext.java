/*
 * Collects the stub and offset pairs reported during one frame in two parallel fixed-size arrays.
 * A caller can run several stubs, read the first getUsed() entries, then reset for the next frame.
 */
package com.melverio.game.animation;

public class AnimationMulContext implements IAnimationContext {

    protected float[] muloffset = null;
    protected AnimationStub[] stubs = null;
    
    protected int used = 0;

    public AnimationMulContext(int len){
        muloffset = new float[len];
        stubs = new AnimationStub[len];
        used = 0;
    }
    
    public void onAspect(AnimationStub stub, float offset) {
        
        // More than len reports before a reset run past the end of the arrays.
        stubs[used] = stub;
        muloffset[used++] = offset;
    }
    
    public void reset(){
        for (int i =0 ;i< used; i++){
            stubs[i] = null;
            muloffset[i] = 0;
        }
        used = 0;
    }
    
    /**
     * The returned arrays have the full capacity; only the first getUsed() entries are valid.
     */
    public float[] getMuloffset() {
        return muloffset;
    }

    public AnimationStub[] getAspects() {
        return stubs;
    }

    public int getUsed() {
        return used;
    }

}

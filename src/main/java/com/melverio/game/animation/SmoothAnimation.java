/*
 * Constant-speed animation: each transFrame reports the speed stored in param1 as that step's
 * offset, unchanged from step to step. Counting starts at 1, so with stepmax 4 it finishes after 4
 * stepPass calls, when steps reaches 5.
 */
package com.melverio.game.animation;

import com.melverio.game.cache.IReuseableCache;

public class SmoothAnimation extends Animation {

    /**
     * @param holder cache for the stubs
     * @param stepmax number of steps of the animation
     */
    public SmoothAnimation(IReuseableCache<AnimationStub> holder, int stepmax){
        super(holder,stepmax);
    }
   
    public AnimationStub getStub(float speed,boolean start){
        AnimationStub stub = super.getStub(start);
        stub.param1 = speed;
        return stub;
    }        

    @Override
    public boolean isFinished(AnimationStub stub) {
        return stub.getSteps()>stub.getStepmax();
    }

    @Override
    public void stepPass(AnimationStub stub) {
        stub.steppass(1);                 
    }

    @Override
    public int transFrame(AnimationStub stub, IAnimationContext aniCxt) {
        // With no acceleration, the offsets over n steps total n times param1.
        aniCxt.onAspect(stub, stub.param1);
        return ANIMA_ACT_OK;
    }
    
   
    @Override
    public float getSpeed(AnimationStub stub) {
        return stub.param1;
    }

    @Override
    public void setSpeed(AnimationStub stub, float v) {
        stub.param1 = v;
    }
}

/*
 * Models motion under constant acceleration. param1 holds the current speed, and each transFrame
 * adds g to it and reports that step's distance as the average of the old and new speed.
 */
package com.melverio.game.animation;

import com.melverio.game.cache.IReuseableCache;

public class AccelerateAnimation extends Animation {
    protected float g = 0;

    public AccelerateAnimation(IReuseableCache<AnimationStub> holder, float acc, int stepmax){
        super(holder,stepmax);
        g=acc;
    }
    
    @Override
    public boolean isFinished(AnimationStub stub) {
        // Steps start at 1, so a stepmax of 3 allows steps 1 to 3 and finishes after the third
        // stepPass.
        return stub.getSteps()>stub.getStepmax();
    }

    @Override
    public void stepPass(AnimationStub stub) {
        stub.steppass(1);                 
    }

    @Override
    public int transFrame(AnimationStub stub, IAnimationContext frame) {
        // With speed 2 and g 1 this gives param2 3 and offset 2.5; the next call gives offset 3.5.
        stub.param2 = stub.param1 + g;
        
        float offset = (stub.param1+stub.param2)/2;
        
        stub.param1 = stub.param2;
        
        frame.onAspect(stub, offset);
        return ANIMA_ACT_OK;
    }
    
    @Override
    public void firstFrame(AnimationStub stub) {
    	super.firstFrame(stub);
    }

    public AnimationStub getStub(float speed, boolean start){
        AnimationStub stub = super.getStub(start);
        stub.param1 = speed;
        return stub;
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

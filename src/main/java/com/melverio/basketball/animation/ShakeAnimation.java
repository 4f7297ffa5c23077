/*
 * Steps through a fixed table of offsets at zero speed, passing one entry per frame to the
 * animation context, which (as BasketBall.onAspect does) adds it to the coordinate named by the
 * stub's aspect. Each new or reset stub starts at step 0 and advances one step per pass. The
 * offsets array must be non-null, because the constructor reads its length.
 */
package com.melverio.basketball.animation;

import com.melverio.game.animation.Animation;
import com.melverio.game.animation.AnimationStub;
import com.melverio.game.animation.IAnimationContext;
import com.melverio.game.cache.IReuseableCache;

public class ShakeAnimation extends Animation {

    private int[] offsets = null;

    public ShakeAnimation(IReuseableCache<AnimationStub> holder, int[] offsets) {
        super(holder, offsets.length);
        this.offsets = offsets;
    }

    @Override
    public AnimationStub getStub(boolean start) {
        AnimationStub stub = super.getStub(start);
        stub.setSteps(0);
        return stub;
    }

    @Override
    public float getSpeed(AnimationStub stub) {
        return 0f;
    }

    @Override
    public boolean isFinished(AnimationStub stub) {
        return stub.getSteps() >= stub.getStepmax() - 1;
    }

    @Override
    public void reset(AnimationStub stub) {
        super.reset(stub);
        stub.setSteps(0);
    }

    @Override
    public void stepPass(AnimationStub stub) {
        stub.steppass(1);
    }

    @Override
    public int transFrame(AnimationStub stub, IAnimationContext context) {
        context.onAspect(stub, offsets[stub.getSteps()]);
        return ANIMA_ACT_OK;
    }
}

/*
 * Base for step-driven animations whose per-run state lives in AnimationStub objects, so one
 * Animation can drive many stubs at once. createStub takes a stub from the optional cache or
 * allocates one, binds it to this animation and its maxstep, and resets it. getStub then marks the
 * stub as running or waiting. Subclasses decide when a stub is finished, how a step advances, and
 * what offset transFrame reports to an IAnimationContext.
 */
package com.melverio.game.animation;

import com.melverio.game.cache.IReuseableCache;

public abstract class Animation{
    /**
     * Stub states: STOP, HANGON meaning waiting to be started, RUNNING, and REMOVE.
     */
    public static final int ANIMA_STAT_STOP = -1;
    public static final int ANIMA_STAT_HANGON = 0;
    public static final int ANIMA_STAT_RUNNING = 1;
    public static final int ANIMA_STAT_REMOVE = -2;

    
    public static final int ANIMA_ASPECT_NONE = -1;
    public static final int ANIMA_ASPECT_X = 0;
    public static final int ANIMA_ASPECT_Y = 1;
    public static final int ANIMA_ASPECT_Z = 2;
    
    public static final int ANIMA_ACT_EXP = -2;
    /**
     * Return codes of transFrame; the subclasses shown return only ANIMA_ACT_OK.
     */
    public static final int ANIMA_ACT_OK = 2;
    
    public static final int ANIMA_PROMPT_STOP = -1;
    public static final int ANIMA_PROMPT_HANGON = 0;
    public static final int ANIMA_PROMPT_RUNNING = 1;
    public static final int ANIMA_PROMPT_NONE = -2;
    
    protected int type = -1;
    protected int maxstep = 1;   
    protected IReuseableCache<AnimationStub> stubCache = null;

    public Animation(IReuseableCache<AnimationStub> holder, int maxstep){
        stubCache = holder;
        this.maxstep = maxstep;
    }

    protected AnimationStub createStub() {
        AnimationStub stub;
        if (stubCache!=null){
            stub = stubCache.findInst();
        } else {
            stub = new AnimationStub();
        }
        // maxstep is copied into the stub, so later setMaxstep calls affect only stubs created
        // afterwards.
        stub.setStepmax(maxstep);
        stub.setAnimaref(this);
        stub.reset();
        return stub;
    }
    
    protected void releaseStub(AnimationStub stub) {
        // Only valid when a cache was supplied, because stubCache is used here without a null
        // check.
        stubCache.releaseInst(stub);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
    
    public AnimationStub getStub(boolean start){
        AnimationStub stub = createStub();
        if (start){
            stub.setStat(ANIMA_STAT_RUNNING);
        } else {
            stub.setStat(ANIMA_STAT_HANGON);
        }
        return stub;
        
    }

    public void finish(AnimationStub stub) {
        
    }
    
    public abstract boolean isFinished(AnimationStub stub);

    public abstract void stepPass(AnimationStub stub);
    
    public abstract float getSpeed(AnimationStub stub);
    
    /**
     * By default the new speed is ignored; subclasses that keep a speed override this.
     */
    public void setSpeed(AnimationStub animationStub, float v) {
    }
    
    /**
     * @param stub
     *                for storing attributes
     * @param frame
     *                receives the offset of this step
     * @return the action result
     */
    public abstract int transFrame(AnimationStub stub, IAnimationContext frame);

    public int getMaxstep() {
        return maxstep;
    }

    public void setMaxstep(int maxstep) {
        this.maxstep = maxstep;
    }

    /**
     * Step counting starts at 1, the offset total at 0, and the stub waits until started.
     */
    public void reset(AnimationStub stub) {
        stub.setSteps(1);
        stub.offsetaddup = 0;
        stub.setStat(ANIMA_STAT_HANGON);
    }

    public void firstFrame(AnimationStub stub) {
        stub.setSteps(1);
    }
}

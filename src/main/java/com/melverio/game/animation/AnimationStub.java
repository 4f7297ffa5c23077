/*
 * Holds the per-run state of one animation: step counter, state, area, stage, aspect, and free
 * parameters that each Animation subclass interprets, such as param1 as speed. Behavioural methods
 * forward to the owning Animation in animaref. A stub must therefore be bound by
 * Animation.createStub or setAnimaref before isFinished, stepPass, transFrame, reset or recycle
 * are called. transFrame does not advance the step counter, so stepPass must be called separately
 * for isFinished to become true.
 */
package com.melverio.game.animation;

import com.melverio.game.cache.ICacheable;

public class AnimationStub implements ICacheable{

    protected int steps = 1;
    protected int stepmax = 0;
    
    public float param1;
    public float param2;
    public int iparam1;
    public int iparam2;
    
    /**
     * Running total of the offsets already handed out by getOffset.
     */
    public float offsetaddup = 0;

    protected Animation animaref = null;
    
    //runtime info
    protected int stat = Animation.ANIMA_STAT_STOP;
    protected int area = 1;
    protected int stage = -1;
    
    //offset view of X,Y,Z Z stands for Angle
    protected int aspect = Animation.ANIMA_ASPECT_NONE;

    protected int prompt = Animation.ANIMA_PROMPT_NONE;

    
    public AnimationStub(){
    }
    
    public AnimationStub(int stepmax){
        this.stepmax = stepmax;
    }
    
    public AnimationStub init(int maxstep, int aspect, int area){
        this.stepmax = maxstep;
        this.aspect = aspect;
        this.area = area;
        return this;
    }
    public AnimationStub init(int aspect, int area){
        this.aspect = aspect;
        this.area = area;
        return this;
    }
    
    public int getStepmax() {
        return stepmax;
    }

    public void setStepmax(int stepmax) {
        this.stepmax = stepmax;
    }
    

    public int getArea() {
        return area;
    }

    public int getAspect() {
        return aspect;
    }
    
    public void setAspect(int aspect) {
        this.aspect = aspect;
    }

    public void setArea(int area) {
        this.area = area;
    }
    
    public void steppass(int step){
        steps+=step;
    }
    
    public int getSteps() {
        return steps;
    }
    

    public void setSteps(int stepcount) {
        this.steps = stepcount;
    }

    public int getStat() {
        return stat;
    }

    public void setStat(int stat) {
        this.stat = stat;
    }
    
    public int getStage() {
        return stage;
    }

    public void setStage(int stage){
        this.stage = stage;
    }
    
    public boolean isFinished(){
        return animaref.isFinished(this);
    }
    public float getSpeed(){
        return animaref.getSpeed(this);
    }

    public void setSpeed(float v) {
        animaref.setSpeed(this,v);
    }

    public void stepPass() {
        animaref.stepPass(this);
    }

    public void recycle() {
        // Returns this stub to the owner's cache, which the owner must have.
        animaref.releaseStub(this);
    }
    
    public void reset() {
        animaref.reset(this);
    }
    /**
     * Leaves stepmax, aspect, prompt, offsetaddup and animaref untouched, and sets area to -1
     * although a new stub starts at 1.
     */
    public void clear() {
        param1=0f;
        param2=0f; 
        iparam1=0; 
        iparam2=0;
        steps=1;
        stat=Animation.ANIMA_STAT_STOP;
        area=-1;
        stage=-1;
    }

    public void restart() {
        // Steps go back to 1 and the offset total to 0, then the state becomes RUNNING.
        animaref.reset(this);
        start();
        
    }

    public void start(){
        setStat(Animation.ANIMA_STAT_RUNNING);
    }

    public void seekFirst() {
        animaref.firstFrame(this);
    }

    public float getOffset(float orginaloff) {
        // Turns a cumulative position into a per-call delta: with a total of 0, an input of 5
        // returns 5, then an input of 8 returns 3, leaving the total at 8.
        float offset = orginaloff - offsetaddup;
        offsetaddup += offset;
        return offset;
    }
    
    public void stop() {
        setStat(Animation.ANIMA_STAT_STOP);
    }
    
    /**
     * @param aniCxt receives the offset of this step
     */
    public void transFrame(IAnimationContext aniCxt){
        animaref.transFrame(this, aniCxt);
    }
    
    public void hangon() {
        setStat(Animation.ANIMA_STAT_HANGON);
    }

    public boolean isrunning() {
        return getStat()==Animation.ANIMA_STAT_RUNNING;
    }

    
    
    public Animation getAnimaref() {
        return animaref;
    }

    public void setAnimaref(Animation animaref) {
        this.animaref = animaref;
    }
}

/*
 * Holds one timed basket move: init turns the gap from the basket's current left to the target
 * into an equal per-step offset, and getOffset counts the steps taken.
 */
package com.melverio.basketball.level;

import com.melverio.basketball.model.Basketry;

public class Action {
    protected int start = 0;
    protected int to = 0;
    protected int steps = 0;
    protected float unit = 0;
    protected int stepsRun = 0;
    protected boolean finish = false;

    public void reset(int start, int to, int steps) {
        this.start = start;
        this.to = to;
        this.steps = steps;
        finish = false;
        stepsRun = 0;
    }

    public void init(Basketry basketry){
        float left = basketry.getLeft();
        // Example: to 300, left 100 and steps 50 give 4, so 50 getOffset calls cover the 200 gap.
        unit = (to -left)/steps;
    }

    public float getOffset() {
        stepsRun++;
        return unit;
    }

    public boolean ifFinished() {
        return stepsRun >= steps;
    }

    public int getStart() {
        return start;
    }

    public int getStepsRun() {
        return stepsRun;
    }

    public float getTo(){
        return to;
    }
}

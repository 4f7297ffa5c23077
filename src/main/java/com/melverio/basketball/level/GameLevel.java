/*
 * Builds a level from a string-array config and hands out its timed moves as game time passes. The
 * first entry sets the type, time and score, and each later entry describes one move. Moves wait
 * in actions until they are due, then go to usedactions, which also serves as the pool that
 * createAction draws from on a reload. A REPETITION level can be reloaded, and each reload adds
 * its time and score steps.
 */
package com.melverio.basketball.level;

import android.content.Context;

import com.melverio.basketball.model.Basketry;
import com.melverio.game.cache.ListBuffer;
import com.melverio.score.R;

import java.util.Iterator;

public class GameLevel {
    public final static String NORMAL = "NORMAL";
    public final static String REPETITION = "REPETITION";

    protected int time = 0;
    protected int score = 0;

    /**
     * count goes up on every initLevel or reload; a countmax of -1 means finished() never reports
     * true.
     */
    protected int count = 0;
    protected int countmax = 0;

    protected int timeStep = 0;
    protected int scoreStep = 0;

    protected String message = null;

    protected Action crtAction = null;
    protected ListBuffer<Action> actions = null;
    protected ListBuffer<Action> usedactions = null;
    private Context context;

    public GameLevel(Context context) {
        actions = new ListBuffer<Action>(20);
        usedactions = new ListBuffer<Action>(20);
        this.count = 0;
        this.countmax = 1;
        this.context = context;
    }

    /**
     * confs[0] is "NORMAL,time,score" or "REPETITION,time,score,countmax,timeStep,scoreStep"; any
     * other type leaves the previous time, score and counters in place.
     */
    public void initLevel(int lindex, String[] confs) {
        String[] baseconf = confs[0].split(",");
        String type = baseconf[0];
        if (type.equals(NORMAL)) {
            this.time = Integer.parseInt(baseconf[1]);
            this.score = Integer.parseInt(baseconf[2]);
            this.countmax = 1;
            this.count = 0;

        } else if (type.equals(REPETITION)) {
            this.time = Integer.parseInt(baseconf[1]);
            this.score = Integer.parseInt(baseconf[2]);
            this.countmax = Integer.parseInt(baseconf[3]);
            this.count = 0;
            this.timeStep = Integer.parseInt(baseconf[4]);
            this.scoreStep = Integer.parseInt(baseconf[5]);
        }
        reloadActions(confs, 1, confs.length);
        setTargetMessage(lindex);
        // After this a NORMAL level has count 1 of countmax 1, so finished() already returns true.
        count++;
    }

    private void setTargetMessage(int lindex){
        message = context.getString(R.string.stage_target, lindex);
    }

    private void reloadActions(String[] confs, int start, int end) {
        Iterator<Action> aitor = actions.iterator();
        Action a = null;
        while (aitor.hasNext()) {
            a = aitor.next();
            aitor.remove();
            usedactions.add(a);
        }
        // Cleared first, so no pooled action stays current while createAction may reuse it.
        crtAction = null;
        for (int i = start; i < end; i++) {
            actions.add(createAction(confs[i]));
        }
    }

    public void reload(int lindex, String[] confs, int start, int end) {
        reloadActions(confs, start, end);
        time += timeStep;
        score += scoreStep;
        setTargetMessage(lindex);
        count++;
    }

    public boolean finished() {
        return countmax == -1 ? false : count >= countmax;
    }

    public String getMessage() {
        return message;
    }

    public Action createAction(String conf) {
        // Reuses the last pooled action when there is one; each conf reads "start,to,steps".
        Action action = usedactions.removeLast();
        if (action == null) {
            action = new Action();
        }
        String[] confarr = conf.split(",");
        action.reset(Integer.parseInt(confarr[0]),
                Integer.parseInt(confarr[1]), Integer.parseInt(confarr[2]));
        return action;
    }

    /**
     * Takes the first pending action, in config order, whose start has passed, and initializes it
     * from the basket's current left. With pending starts 5 and 20, timepass 12 returns the first
     * one, and later calls before time 20 keep returning it.
     */
    public Action getAction(int timepass, Basketry basketry) {
        Iterator<Action> aitor = actions.iterator();
        Action a = null;
        while (aitor.hasNext()) {
            a = aitor.next();
            if (timepass < a.getStart()) {
                continue;
            } else {
                crtAction = a;
                usedactions.add(a);
                aitor.remove();
                crtAction.init(basketry);
                return crtAction;
            }
        }
        // no new action is due yet, keep the current one
        return crtAction;
    }

    public boolean keepRunning() {
        return false;
    }

    public int getTime() {
        return time;
    }

    public int getScore() {
        return score;
    }
}

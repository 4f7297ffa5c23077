/*
 * Walks through four level configs in order. Each config is reloaded while its GameLevel is
 * unfinished, and the manager moves to the next config once it reports finished. levelIdx counts
 * every level played and feeds the target message.
 */
package com.melverio.basketball.level;

import android.content.Context;
import android.content.res.Resources;

import com.melverio.score.R;

public class LevelManager {
    public final static String NORMAL = "NORMAL";
    public final static String REPETITION = "REPETITION";

    private int confMax = 0;
    private int confIndex = 0;

    private int levelIdx = 0;

    private GameLevel gameLevel = null;
    private String[][] levelConf = null;

    public LevelManager(Context context) {

        Resources res = context.getResources();
        levelConf = new String[][] { res.getStringArray(R.array.gamelevel_0),
                res.getStringArray(R.array.gamelevel_1),
                res.getStringArray(R.array.gamelevel_2),
                res.getStringArray(R.array.gamelevel_3) };
        // create the game level
        gameLevel = new GameLevel(context);
        confMax = levelConf.length;
        confIndex = 0;
        levelIdx = 1;
        gameLevel.initLevel(levelIdx, levelConf[0]);
    }

    public boolean hasNext() {
        // An unfinished level can always be reloaded; otherwise another config must remain.
        return !gameLevel.finished() ? true : confIndex < confMax - 1;
    }

    /**
     * Call only when hasNext() is true; otherwise confIndex runs past the last config and the
     * array access throws.
     */
    public void nextLevel() {
        levelIdx++;
        if (gameLevel.finished()) {
            confIndex++;
            gameLevel.initLevel(levelIdx, levelConf[confIndex]);
        } else {
            gameLevel
                    .reload(levelIdx, levelConf[confIndex], 1, levelConf[confIndex].length);
        }
    }

    public GameLevel getCurrent() {
        return gameLevel;
    }

    public int getCurrentLevelIndex() {
        return levelIdx;
    }
}

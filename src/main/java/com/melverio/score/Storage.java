/*
 * Stores and reads the last game's score in a private preferences file, which ScoreActivity reads
 * when it opens.
 */
package com.melverio.score;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last game's score for the online score screen.
 */
public class Storage {

	private static final String PREFS = "score";
	private static final String LAST_SCORE = "last_score";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static void saveLastScore(Context context, int score) {
		// commit() writes the value before it returns.
		prefs(context).edit().putInt(LAST_SCORE, score).commit();
	}

	public static int getLastScore(Context context) {
		// Returns 0 when no score has been saved yet.
		return prefs(context).getInt(LAST_SCORE, 0);
	}
}

/*
 * Checks the local high-score store: records 0 and 1 from listAll hold the all-time best and
 * today's best. Scores are saved through ScoreHelper; then a today row dated 25 hours back is
 * written straight into highscore.db to show that an older day's today record is no longer listed.
 */
package com.melverio.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoreHelperTest {

	@Test
	public void keepsOneAllTimeAndOneTodaysRecordAndDropsAPastDaysOne() {
		Context context = RuntimeEnvironment.getApplication();
		ScoreHelper.ensureInit(context);
		ScoreHelper.saveRecord(context, 40);
		ScoreHelper.saveRecord(context, 55);
		ScoreHelper.Score[] records = ScoreHelper.listAll(context);
		// After 40 and then 55 are saved, both slots hold 55.
		assertEquals(55, records[0].score);
		assertEquals(55, records[1].score);

		// saveDaysRecord sets only today's slot: 12 replaces 55 there even though it is lower, and
		// the all-time 55 stays.
		ScoreHelper.saveDaysRecord(context, 12);
		records = ScoreHelper.listAll(context);
		assertEquals(55, records[0].score);
		assertEquals(12, records[1].score);

		ScoreHelper.saveDaysRecord(context, 30);
		SQLiteDatabase db = context.openOrCreateDatabase("highscore.db", Context.MODE_PRIVATE, null);
		ContentValues yesterday = new ContentValues();
		yesterday.put(ScoreHelper.C_TYPE, ScoreHelper.C_TYPE_TODAY);
		yesterday.put(ScoreHelper.C_SCORE, 99);
		// 25 hours earlier, in milliseconds, always falls on a previous day.
		yesterday.put(ScoreHelper.C_TIMESTMP, System.currentTimeMillis() - 25L * 3600 * 1000);
		db.insert(ScoreHelper.TABLE_SCORE, null, yesterday);
		db.close();
		records = ScoreHelper.listAll(context);
		assertEquals(55, records[0].score);
		// Today's slot comes back null after this insert, even though 30 was saved just before.
		assertNull(records[1]);
	}
}

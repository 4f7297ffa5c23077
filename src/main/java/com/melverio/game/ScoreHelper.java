/*
 * Keeps one all-time best score and one today's best score in a private SQLite table, through a
 * static database handle that every method shares. ensureInit opens the handle and creates the
 * table on first use. The save and delete helpers then write through that handle, so it must be
 * opened before they run. saveRecord replaces both records with one score, while saveDaysRecord
 * replaces only the today row. listAll reads the rows into a two-slot array and drops a today
 * record stamped before local midnight.
 */
package com.melverio.game;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.Calendar;

public class ScoreHelper {      
    private static final String DATABASE_NAME = "highscore.db";    
    

    public static final String DATABASE_CREATE = "create table if not exists score (_id integer primary key autoincrement, type integer,score integer,timestmp timestamp)";
    
    /**
     * Shared by all static methods; stays null until ensureInit succeeds and is set back to null
     * when opening fails.
     */
    private static SQLiteDatabase _db;
    
    

    public static final String TABLE_SCORE = "score";
    public static final String C_TYPE = "type";
    public static final String C_SCORE = "score";
    public static final String C_TIMESTMP = "timestmp";
    
    
    /*
     * score type
     */
    public static final int C_TYPE_TODAY = 0;
    public static final int C_TYPE_ALLTIME = 1;
  
    

    public static final int HIGH_SCORE_COUNT = 5;
    public static final int TOTOAL_LEVEL = 6;

	public static void ensureInit(Context ctx) {
		try {
            File databasepath = ctx.getDatabasePath(DATABASE_NAME);            
            // The file is checked before openOrCreateDatabase runs, so this is false exactly when
            // this call creates the database, and only then is the table created.
            boolean hasBeenInitialized = databasepath.exists();
            
            
            if (_db==null){
                _db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            }
            
            if (!hasBeenInitialized){
                _db.execSQL(DATABASE_CREATE);                
             }            
            
		} catch (Throwable t) {
		    // A failure is printed and leaves the handle null, so later callers see a null handle.
		    t.printStackTrace();
		    _db = null;
		}
	}
    public static class Score{
        public int type;
        public int score;
        public long time;
        public Score(int type, int score, long time){
            this.type = type;
            this.score = score;
            this.time = time;
        }
    }

	private static void saveInternal(Context ctx, Score score) {

        ContentValues vs = new ContentValues();
        
        vs.put(C_TIMESTMP, score.time);
        vs.put(C_TYPE, score.type);
        vs.put(C_SCORE, score.score);
        
        // Relies on ensureInit having already opened the handle.
        _db.insert(TABLE_SCORE, null, vs);
	}
    
	private static void deleteInternal(Context ctx, int type) {
        // The type is an int, so the where clause is built by concatenation; type 0 gives type=0.
        String where = C_TYPE + "=" + type;
        _db.delete(TABLE_SCORE, where, null);
    }
	private static void deleteAll(Context ctx) {
		_db.delete(TABLE_SCORE, null, null);
	}	
	
	// returns the all-time record at index 0 and today's record at index 1
	public static Score[] listAll(Context ctx){

		Score[] results = new Score[2];
		
		ensureInit(ctx);
		
        Cursor c = null;   
        
        try {
	        c = _db.query(TABLE_SCORE,
	                null,
	                null, null, 
	                null, null, null);
	        
	        if (c == null){
	            return results;
	        }
	        
	        // If several rows share a type, the last one read overwrites the earlier ones.
	        while (c.moveToNext()){
	            int type = c.getInt(c.getColumnIndex(C_TYPE));
	            int score = c.getInt(c.getColumnIndex(C_SCORE));
	            long time = c.getLong(c.getColumnIndex(C_TIMESTMP));
	            
	            switch(type){
		            case C_TYPE_TODAY:
		            	results[1] = new Score(type, score, time);
		                break;
		            case C_TYPE_ALLTIME:	
		                results[0] = new Score(type, score, time);
		                break;
	            }
	        }                
	        
        } finally{
            if (c!=null){
                c.close();
            }
        }


        if (results[1] == null){
        	return results;
        }
        
        //filter out the day record if it is on the past
        Calendar cal = Calendar.getInstance();
        // Moves the calendar to local midnight today; a today record stamped at 23:00 the previous
        // day falls before it and is dropped, leaving slot 1 null.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        if (results[1].time < cal.getTimeInMillis()){
        	results[1] = null;
        }
        
        return results;
	}
	
	public static void saveRecord(Context ctx,int gamescore) {
		// Both types are cleared first, so after the two inserts the table holds exactly one row
		// of each type, both with the same timestamp.
		deleteAll(ctx);
	    
        Score score = new Score(ScoreHelper.C_TYPE_ALLTIME, gamescore, System.currentTimeMillis());  
        saveInternal(ctx, score);
        
        // The same Score object is reused, which works because the first insert already copied its
        // primitive fields into ContentValues.
        score.type = ScoreHelper.C_TYPE_TODAY;
        saveInternal(ctx, score);
	}

	public static void saveDaysRecord(Context ctx,int gamescore) {
	    // Only today rows are removed, so the all-time row survives.
	    deleteInternal(ctx, ScoreHelper.C_TYPE_TODAY);
	    
        Score score = new Score(ScoreHelper.C_TYPE_TODAY, gamescore, System.currentTimeMillis());  
        saveInternal(ctx, score);
	}
}

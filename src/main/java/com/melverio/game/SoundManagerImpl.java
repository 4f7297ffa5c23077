/*
 * Plays short sound effects through a SoundPool that is loaded once in the constructor. Each
 * effect constant is an index into soundids. The constructor fills soundids in the same order as
 * the raw resource array, so the constants and that array must stay aligned. release frees the
 * pool.
 */
package com.melverio.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.melverio.score.R;

public class SoundManagerImpl implements SoundManager {

    protected Context applicationContext;
    
    protected SoundPool soundPool = null;
    
    /**
     * Index 3 matches R.raw.gameover, the fourth entry of the resource array.
     */
    private static final int GAME_OVER = 3;  
    

    public static final int LEVEL_END = 2;
    public static final int BOUNCE_FLOOR = 0;
    public static final int GOOD_SHOT = 1;

    protected int[] soundids = null;
    
    protected float streamVolume = 0;
    
    public SoundManagerImpl(Context c){
        applicationContext = c.getApplicationContext();
        
        int[] ids = {
                    R.raw.bounce_floor,
                    R.raw.goodshot,
                    R.raw.levelend,
                    R.raw.gameover,
                    
                    };

        streamVolume = 1;
        
        // With four resources this allows 4 + 5 - 1 = 8 simultaneous streams.
        int maxStreams = ids.length + 5 - 1;
        soundPool = new SoundPool(maxStreams, AudioManager.STREAM_MUSIC, 0);
        
        int totaleffect = ids.length;
        soundids = new int[totaleffect];
                
        for (int i =0; i< totaleffect; i++){

            // load returns the pool's own sound id, which play needs; the array index stays equal
            // to the effect constant.
            soundids[i] = soundPool.load(c, ids[i], 1);            
        }
    }

    protected void playEffect(int soundid){
        
        // This local shadows the field and reads through the overridable getVolume.
        float streamVolume = getVolume();
        
        // Plays at the same volume left and right, with priority 1, no loop and normal rate 1.
        soundPool.play(soundids[soundid], streamVolume, streamVolume, 1, 0, 1f);
    }
      
    protected float getVolume() {
        return streamVolume;
    }
      
    public synchronized void release() {
        soundPool.release();
    }

    public synchronized void playBackground() {
        

    }
    public void playGameover() {
        playEffect(GAME_OVER);
    }

    public void playBounceFloor() {
        playEffect(BOUNCE_FLOOR);
    }
    
    public void endBackground() {
        
    }
    

    public void playLevelEnd() {
        playEffect(LEVEL_END);
    }
    
    public void playBounceRacket() {
        
    }

    public void playGoodShot() {
        playEffect(GOOD_SHOT);
    }
}

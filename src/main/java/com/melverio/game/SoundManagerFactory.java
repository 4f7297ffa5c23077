/*
 * Chooses the sound implementation from the default shared preferences. When the boolean "sound"
 * key is true or absent, it builds a SoundPool-backed SoundManagerImpl; otherwise it returns a
 * MockSoundManager.
 */
package com.melverio.game;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SoundManagerFactory {
    private static final String KEY_SOUND = "sound";
    
    public static SoundManager getSoundManager(Context context){
        SharedPreferences sp =
            PreferenceManager.getDefaultSharedPreferences(context);
        boolean soundEnabled = sp.getBoolean(KEY_SOUND, true);

        if (soundEnabled){
            return new SoundManagerImpl(context);
        }
        return new MockSoundManager();
    }
}

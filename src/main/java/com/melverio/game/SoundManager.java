/*
 * Game sound cues: one play method per event, plus release for cleanup.
 */
package com.melverio.game;

public interface SoundManager{
    void playBackground();
    void playGameover();
    void playBounceFloor();
    void playLevelEnd();
    void playBounceRacket();
    void playGoodShot();
    void release();
}

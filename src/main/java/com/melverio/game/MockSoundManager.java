/*
 * SoundManager in which every call does nothing, so a game can run without audio; release likewise
 * has nothing to free.
 */
package com.melverio.game;

public class MockSoundManager implements SoundManager{

	@Override
	public void playBackground() {
	}

	@Override
	public void playBounceFloor() {
	}

	@Override
	public void playBounceRacket() {
	}

	@Override
	public void playGameover() {
	}

	@Override
	public void release() {
	}

	@Override
	public void playLevelEnd() {
	}

	@Override
	public void playGoodShot() {
	}

}

package com.melverio.game.cache;

/**
 * An object that can hand itself back to the cache it came from.
 */
public interface ICacheable {
	void recycle();
}

package com.melverio.game.cache;

/**
 * Gives out instances and takes them back for reuse.
 */
public interface IReuseableCache<E> {
	E findInst();

	void releaseInst(E e);
}

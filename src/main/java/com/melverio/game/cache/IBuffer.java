package com.melverio.game.cache;

/**
 * The indexed buffer that a BufferIterator walks.
 */
public interface IBuffer<E> {
	int size();

	E get(int index);

	E remove(int index);
}

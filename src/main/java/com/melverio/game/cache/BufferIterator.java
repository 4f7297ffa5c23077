package com.melverio.game.cache;

import java.util.Iterator;

/**
 * The one iterator a buffer shares. remove() drops the element last returned, and the walk goes on
 * with the one after it.
 */
public class BufferIterator<E> implements Iterator<E> {
	protected IBuffer<E> buffer;
	protected int cursor = 0;
	protected int lastRet = -1;

	public BufferIterator(IBuffer<E> buffer) {
		this.buffer = buffer;
	}

	public void reset() {
		reset(0);
	}

	public void reset(int begin) {
		cursor = begin;
		lastRet = -1;
	}

	public boolean hasNext() {
		return cursor < buffer.size();
	}

	public E next() {
		lastRet = cursor++;
		return buffer.get(lastRet);
	}

	public void remove() {
		if (lastRet < 0) {
			throw new IllegalStateException();
		}
		buffer.remove(lastRet);
		cursor = lastRet;
		lastRet = -1;
	}
}

package com.melverio.game.animation;

import com.melverio.game.cache.IReuseableCache;

import java.util.ArrayList;

/**
 * Keeps released animation stubs, up to capacity, and gives them out again before making new ones.
 */
public class StubCache<E extends AnimationStub> implements IReuseableCache<E> {
	protected ArrayList<E> free;
	protected int capacity;

	public StubCache(int capacity) {
		this.capacity = capacity;
		free = new ArrayList<E>(capacity);
	}

	@SuppressWarnings("unchecked")
	public synchronized E findInst() {
		if (free.isEmpty()) {
			return (E) new AnimationStub();
		}
		return free.remove(free.size() - 1);
	}

	public synchronized void releaseInst(E e) {
		if (free.size() < capacity) {
			free.add(e);
		}
	}
}

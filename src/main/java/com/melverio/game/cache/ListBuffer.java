/*
 * Fixed-capacity list backed by an ArrayList: adds that would exceed capacity are logged and
 * dropped instead of growing the list, and removals on an empty buffer return null. Iteration
 * reuses the one BufferIterator made in the constructor, so each iterator() call resets the same
 * object that an earlier caller may still hold.
 */
package com.melverio.game.cache;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public class ListBuffer<E> implements IBuffer<E> {
	protected BufferIterator<E> it = null;
	protected int capacity = 0;
	protected ArrayList<E> innerlist = null;

	public ListBuffer(int capacity) {
		this.capacity = capacity;
		this.innerlist = new ArrayList<E>(capacity);
		it = new BufferIterator<E>(this);
	}

	public int size() {
		return innerlist.size();
	}

	public void toArray(E[] result) {
		innerlist.toArray(result);
	}

	public E get(int index) {
		return innerlist.get(index);
	}

	public void add(int index, E e) {
		// Indexes at or beyond capacity, and adds to a full buffer, are dropped and logged; indexes
		// past size still throw from ArrayList.
		if (index > capacity - 1 || innerlist.size() > capacity - 1) {
			Log.d("ICacheableQueue.append", "memory leak[" + e + "]");
		} else {
			innerlist.add(index, e);
		}
	}

	public void add(E e) {
		// Full once size reaches capacity; e.g. capacity 4 holding 4 elements logs and drops e.
		if (innerlist.size() > capacity - 1) {
			Log.d("ICacheableQueue.append", "memory leak[" + e + "]");
		} else {
			innerlist.add(e);
		}
	}
	public E remove(int index) {
		// Only an empty buffer returns null; other out-of-range indexes still throw from
		// ArrayList.
		if (innerlist.size() == 0) {
			return null;
		}
		return innerlist.remove(index);
	}
	
	public E removeLast() {
		if (innerlist.size() == 0) {
			return null;
		}
		return innerlist.remove(innerlist.size() - 1);
	}

	public Iterator<E> iterator() {
		it.reset();
		return it;
	}
	public Iterator<E> iterator(int begin) {
		it.reset(begin);
		return it;
	}

	public void swap(int i, int j) {
		Collections.swap(innerlist, i, j);
	}
}

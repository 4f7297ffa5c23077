package com.melverio.game.model;

import com.melverio.game.animation.AnimationStub;

import java.util.Arrays;

/**
 * The animation stubs of a DrawAble or a Layer. The array grows when full; empty slots are null.
 */
public class StubsHolder {
	protected AnimationStub[] animalist;
	protected int size = 0;

	public StubsHolder() {
		this(4);
	}

	public StubsHolder(int capacity) {
		animalist = new AnimationStub[capacity];
	}

	public void addAnima(AnimationStub stub) {
		if (size == animalist.length) {
			animalist = Arrays.copyOf(animalist, size * 2 + 1);
		}
		animalist[size++] = stub;
	}

	public AnimationStub[] getAnimalist() {
		return animalist;
	}

	/**
	 * Hands every stub back to its animation's cache and empties the slots.
	 */
	public void clearAnima() {
		for (int i = 0; i < size; i++) {
			animalist[i].recycle();
			animalist[i] = null;
		}
		size = 0;
	}
}

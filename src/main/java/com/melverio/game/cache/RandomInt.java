/*
 * Picks elements from the given int array and moves each pick to the front, reordering the
 * caller's array in place under a lock. Picks come only from the first max slots, and after every
 * max picks the element at the drawn index is first moved to the end.
 */
package com.melverio.game.cache;

import java.util.Random;

public class RandomInt {
	private Random random = null;
	private int rangemax = 4;
	private int rangecount = rangemax;
	private Object arangelock = new Object();
	private int[] elements = null;
	private int length = 0;

	public RandomInt(int[] elements, int max) {
		this.random = new Random();
		this.elements = elements;
		rangemax = max;
		rangecount = max;
		length = elements.length;
	}

	public int nextElement() {
		int rangemax = this.rangemax;
		synchronized (arangelock) {
			// Gives an index in 0..max-1, so max must be at least 1; e.g. max 4 draws from 0..39,
			// and 27 maps to index 3.
			int index = random.nextInt(rangemax * 10) % rangemax;
			// after a full round, push the picked element to the back
			if (rangecount == 0) {
				rangecount = rangemax;
				int kind = elements[index];
				System.arraycopy(elements, index + 1, elements, index, length
						- index - 1);
				elements[length - 1] = kind;
			}
			int kind = elements[index];
			// Shifts slots 0..index-1 right by one so the picked value can sit at slot 0.
			System.arraycopy(elements, 0, elements, 1, index);
			elements[0] = kind;
			rangecount--;

			return kind;
		}
	}
	public int nextInt(int max){
		return random.nextInt(max);
	}
}

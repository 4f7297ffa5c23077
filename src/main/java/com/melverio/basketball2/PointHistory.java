package com.melverio.basketball2;

/**
 * One point of a drag, in logical units, with the time of its touch event in milliseconds.
 */
public class PointHistory {
	public final float x;
	public final float y;
	public final long timestamp;

	public PointHistory(float x, float y, long timestamp) {
		this.x = x;
		this.y = y;
		this.timestamp = timestamp;
	}
}

package com.melverio.game.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * One bitmap frame. The source rect always covers the whole bitmap.
 */
public class Frame {
	protected Bitmap bitmap = null;
	protected Rect rect = new Rect();
	protected int index = -1;

	public Frame(Bitmap bitmap) {
		init(bitmap);
	}

	/**
	 * Replaces the bitmap, and the source rect with it.
	 */
	public void init(Bitmap bitmap) {
		this.bitmap = bitmap;
		rect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public Rect getRect() {
		return rect;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	public void setIndex(int index) {
		this.index = index;
	}
}

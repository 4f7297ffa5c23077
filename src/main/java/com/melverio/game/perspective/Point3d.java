package com.melverio.game.perspective;

/**
 * A point in space, with its coordinates also reachable by axis index (0 x, 1 y, 2 z).
 */
public class Point3d extends javax.vecmath.Point3d {
	private static final long serialVersionUID = 1L;

	public double get(int i) {
		return i == 0 ? x : i == 1 ? y : z;
	}

	public void set(int i, double v) {
		if (i == 0) x = v; else if (i == 1) y = v; else z = v;
	}
}

package com.melverio.game.perspective;

/**
 * A 3-vector, with its components also reachable by axis index (0 x, 1 y, 2 z).
 */
public class Vector3d extends javax.vecmath.Vector3d {
	private static final long serialVersionUID = 1L;

	public double get(int i) {
		return i == 0 ? x : i == 1 ? y : z;
	}

	public void set(int i, double v) {
		if (i == 0) x = v; else if (i == 1) y = v; else z = v;
	}

	public double norm() {
		return length();
	}

	public double normSquared() {
		return lengthSquared();
	}
}

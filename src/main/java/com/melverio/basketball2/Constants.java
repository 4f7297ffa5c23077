/*
 * Holds tuning constants for shots: launch speed limits, finger velocity sampling, ball selection
 * bounds, text colors and trigger thresholds. Game uses FINGER_VELOCITY_POINT_COUNT as the size of
 * its touch history, and MAX_FINGERX and MAX_BALL_Y in its shot speed formulas.
 */
package com.melverio.basketball2;

public class Constants {
    public static final float INITIAL_SPEED_X_MAX = 40f;
	public static final float INITIAL_SPEED_Y_MAX = 40f;
	public static final float INITIAL_SPEED_Z = 18f;
	public static final float FINGER_VELOCITY_POINT_COUNT = 8;
	public static final int INIT_BALL_DEPTH = 0;
	public static final int BALL_COUNT = 5;
	public static final float TOUCH_TOLERANCE = 5;
	public static final float SELECTED_BALL_TOP_MIN = 250;
	public static final int SELECTED_BALL_TOP_MAX = 300;
	public static final int MESSAGE_COLOR = 0xFFFFFF00;
	public static final int THREE_POINTS_COLOR = 0xFFFF00FF;
	public static final float MAX_FINGERX = 0.8f;
	public static final float MAX_BALL_Y = 50f;

	public static final int RATIO = 50;
	public static final float TRIGGER_SPEED_Y = 20;
	/**
	 * 30 degrees expressed in radians.
	 */
	public static final double TRIGGER_RADIAN = 30f * Math.PI / 180f;

	public static final long REFRESH_RATE = 50; // time step in milliseconds
}

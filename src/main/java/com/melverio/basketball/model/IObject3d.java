/*
 * Axis indices used for point, vector and stub aspects, plus the collision test and contact
 * callbacks.
 */
package com.melverio.basketball.model;

public interface IObject3d {
    public static final int DEGREE_X = 0;
    public static final int DEGREE_Y = 1;
    public static final int DEGREE_Z = 2;

    public boolean isCross(IObject3d b);

    public void ontouch(IObject3d b);

    public void onleave(IObject3d b);

    public void keeptouch(IObject3d b);

}

package com.melverio.game.view;

/**
 * What Perspective3d.onViewChange is told of when the eye moves; nothing reads it yet.
 */
public class ViewPoint {
}

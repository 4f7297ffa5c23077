/*
 * Drawable with no behaviour beyond what DrawAble itself supplies.
 */
package com.melverio.basketball.model;

import com.melverio.game.model.DrawAble;

public class BackBoard extends DrawAble {

}

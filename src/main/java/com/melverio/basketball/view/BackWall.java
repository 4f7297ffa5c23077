/*
 * A Wall subtype that adds nothing of its own and passes its skin and context to Wall.
 */
package com.melverio.basketball.view;

import com.melverio.game.IGameContext;
import com.melverio.game.skin.ISkin;

public class BackWall extends Wall {

	public BackWall(ISkin cellskin, IGameContext context) {
		super(cellskin, context);
	}
	
}

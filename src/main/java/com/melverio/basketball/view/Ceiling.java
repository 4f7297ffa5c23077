/*
 * A Wall whose playSound hook is overridden to do nothing.
 */
package com.melverio.basketball.view;

import com.melverio.game.IGameContext;
import com.melverio.game.skin.ISkin;

public class Ceiling extends Wall{

	public Ceiling(ISkin cellskin, IGameContext context) {
		super(cellskin, context);
	}
	
	@Override
	protected void playSound(){
		//no sound for the ceiling
	}
}

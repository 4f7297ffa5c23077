/*
 * Static helpers that set an activity's window style and switch a view on or off; initGameStyle
 * makes the window untitled, fullscreen and kept awake, and showView toggles one view by id.
 */
package com.melverio.basketball2;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class UIHelper {
		
	public static void initGameStyle(Activity container){
		 // Android accepts a window feature request only before the content view is set, so this
		 // must run before setContentView.
		 container.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 Window window = container.getWindow();
		 window.setFlags( 
			WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			WindowManager.LayoutParams.FLAG_FULLSCREEN );

		 window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	}
	
	/**
	 * 
	 * @param container
	 * @param viewId id of the view
	 * @param visible
	 */
	public static void showView(Activity container, int viewId, boolean visible){
		// GONE rather than INVISIBLE, so a hidden view also gives up its layout space; an id not
		// in the current layout makes findViewById return null and this line throw.
		container.findViewById(viewId).setVisibility(visible? View.VISIBLE : View.GONE);
	}
	
}

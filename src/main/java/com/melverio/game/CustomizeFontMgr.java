/*
 * Loads one typeface from the app's assets and applies it to every TextView found by walking a
 * window's view tree down from its decor view. init() must run before setFont() for the font to
 * take effect.
 */
package com.melverio.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Loads one typeface from the assets once and sets it on every TextView of a window.
 */
public class CustomizeFontMgr {

	private static Typeface typeface = null;

	public static synchronized void init(Context context, String assetPath) {
		// Only the first init() loads a font; later calls, even with another asset path, keep the
		// first typeface.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
		}
	}

	public static void setFont(Activity activity) {
		setFont(activity.getWindow().getDecorView());
	}

	public static void setFont(Dialog dialog) {
		setFont(dialog.getWindow().getDecorView());
	}

	private static void setFont(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setFont(group.getChildAt(i));
			}
		}
	}
}

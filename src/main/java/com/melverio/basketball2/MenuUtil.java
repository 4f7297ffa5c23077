/*
 * Static helpers that add a menu item from a string or a string resource, optionally with an
 * Intent to launch when it is picked.
 */
package com.melverio.basketball2;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

public class MenuUtil {
	public static MenuItem addMenu(Menu menu, Context context, int messageId,
			Intent intent) {
		String message = context.getString(messageId);
		return addMenu(menu, message, intent);

	}

	public static MenuItem addMenu(Menu menu, CharSequence message,
			Intent intent) {
		// The item id is one less than the current item count, so the first item in an empty menu
		// gets id -1.
		return menu.add(0, menu.size() - 1, 0, message).setIntent(intent);
	}

	public static MenuItem addMenu(Menu menu, Context context, int messageId) {
		String message = context.getString(messageId);
		return addMenu(menu, message);
	}

	public static MenuItem addMenu(Menu menu, CharSequence message) {
		return menu.add(0, menu.size() - 1, 0, message);
	}
}

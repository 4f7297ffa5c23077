package com.melverio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melverio.Ad;

/**
 * Opens the app store's list of the maker's games.
 */
public class MoreHelper {

	public static final String MORE_GAMES_URI = "market://search?q=pub:SampleStudio";

	public static void showMoreGames(Activity activity, Ad ad) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES_URI)));
	}
}

package com.melverio;

import android.app.Activity;

import com.google.ads.GoogleAdView;

import java.io.Serializable;

/**
 * Shows ads in an ad view. Serializable, so that it can be handed to other screens in an Intent.
 */
public interface Ad extends Serializable {
	void show(Activity activity, GoogleAdView adView, boolean onTop);
}

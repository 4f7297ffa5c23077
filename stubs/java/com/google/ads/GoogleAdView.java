/*
 * Stand-in for the ad SDK's GoogleAdView: no ad service is reached. It shows a plain grey
 * placeholder with the word "Ad" where an ad would be, and nothing else.
 */
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class GoogleAdView extends TextView {

	public GoogleAdView(Context context) {
		super(context);
	}

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
	}

	public void showAds(AdSenseSpec spec) {
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setGravity(Gravity.CENTER);
		setMinHeight(48);
		setText("Ad");
	}
}

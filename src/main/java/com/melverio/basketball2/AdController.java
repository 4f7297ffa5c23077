/*
 * Shows or hides the ad view in an activity. The view is hidden when the app is marked ad-free;
 * otherwise it is given a text-and-image ad request and automatic refresh. Activities call
 * initAdArea, which looks the view up by id and forwards to the single shared INSTANCE.
 */
package com.melverio.basketball2;

import android.app.Activity;
import android.view.View;

import com.melverio.Ad;
import com.melverio.basketball.pay.paypal.AdFree;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

public class AdController implements Ad{

	public static final String CLIENT_ID = "YOUR_AD_CLIENT_ID";
	public static final String[] KEYWORDS = { "basketball" };
	public static final String CHANNEL_ID = "YOUR_AD_CHANNEL_ID";
	public static final String COMPANY_NAME = "SampleStudio";
	public static final String APP_NAME = "basketball shot";
	
	private static Random _randomSrc = new Random();

	private static final long serialVersionUID = 1L;
	
	public static final AdController INSTANCE = new AdController();

	public static void initAdArea(Activity activity, boolean onTop) {
		GoogleAdView adView = (GoogleAdView)activity.findViewById(R.id.ad_area);
		INSTANCE.show(activity, adView, onTop);
	}
	
	@Override
	public void show(Activity activity, GoogleAdView adView, boolean onTop) {
		// A layout without the ad view yields null here, and ads are simply skipped.
		if(adView == null){
			return;
		}
		
		if( AdFree.isAdFree(activity)){
			adView.setVisibility(View.GONE);
			return;
		}
		adView.setVisibility(View.VISIBLE);
		// A keyword is picked at random on each call; with the single entry in KEYWORDS it is
		// always that entry.
		String keyword = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];
		AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
				.setCompanyName(COMPANY_NAME).setAppName(APP_NAME)
				.setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
				.setKeywords(keyword)
				.setChannel(CHANNEL_ID).setExpandDirection(onTop?AdSenseSpec.ExpandDirection.TOP:AdSenseSpec.ExpandDirection.BOTTOM);
		adSenseSpec.setAdTestEnabled(false);
		// The shown ads refresh every 180 seconds.
		adView.setAutoRefreshSeconds(180);
		adView.showAds(adSenseSpec);
	}
}

/*
 * Stand-in for the ad SDK's AdSenseSpec: the builder calls that AdController makes, with nothing
 * sent anywhere.
 */
package com.google.ads;

public class AdSenseSpec {

	public enum AdType { TEXT_IMAGE }

	public enum ExpandDirection { TOP, BOTTOM }

	public AdSenseSpec(String clientId) {
	}

	public AdSenseSpec setCompanyName(String name) {
		return this;
	}

	public AdSenseSpec setAppName(String name) {
		return this;
	}

	public AdSenseSpec setAdType(AdType type) {
		return this;
	}

	public AdSenseSpec setKeywords(String keywords) {
		return this;
	}

	public AdSenseSpec setChannel(String channel) {
		return this;
	}

	public AdSenseSpec setExpandDirection(ExpandDirection direction) {
		return this;
	}

	public AdSenseSpec setAdTestEnabled(boolean enabled) {
		return this;
	}
}

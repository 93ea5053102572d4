package com.appbrain;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the AppBrain ad service, which can't be had here: it shows no interstitial.
 */
public class AppBrain {
	protected static final Ads ADS = new Ads();

	public static void init(Context context) {
	}

	public static Ads getAds() {
		return ADS;
	}

	public static class Ads {
		/**
		 * Returns whether an interstitial was shown: none is.
		 */
		public boolean maybeShowInterstitial(Activity activity) {
			return false;
		}
	}
}

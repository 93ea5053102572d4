package com.google.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service's banner view, which can't be had here: an empty view of the
 * banner's size that shows no ad.
 */
public class AdView extends FrameLayout {

	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
		float density = activity.getResources().getDisplayMetrics().density;
		setLayoutParams(new ViewGroup.LayoutParams((int) (size.width * density), (int) (size.height * density)));
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}

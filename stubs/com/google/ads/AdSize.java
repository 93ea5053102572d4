package com.google.ads;

/**
 * Stand-in for the ad service's banner sizes: the banner is 320 by 50 dp.
 */
public class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}

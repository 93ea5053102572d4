package com.torrinix.game.resources;

import android.app.Activity;

public class GlobalResources {
	protected static String packageName = "";

	public static void init(Activity act) {
		packageName = act.getPackageName();
	}

	/**
	 * The free build is the one whose package ends in ".free".
	 */
	public static boolean isFree() {
		return packageName.endsWith(".free");
	}
}

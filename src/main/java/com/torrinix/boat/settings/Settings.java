/*
 * Keeps, in a single shared instance, the vibration flag and the current level. Only the level is
 * saved, under the key "Level" in the preferences file named after this package, which
 * GameDefinition also uses. The vibration flag lives only in memory and resets to true in each new
 * instance.
 */
package com.torrinix.boat.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Settings {

	private static Settings instance = null;

	private boolean vibrate = true;
	private int level = 1;

	public static Settings getInstance() {
		if (instance == null)
			instance = new Settings();
		return instance;
	}

	public boolean isVibrationEnabled() {
		return getVibrate();
	}

	public void setVibrate(boolean vibrate) {
		this.vibrate = vibrate;
	}

	public boolean getVibrate() {
		return vibrate;
	}

	public int getLevel() {
		return level;
	}

	/**
	 * Values below 1 are ignored, so the level stays at least 1.
	 */
	public void setLevel(int l) {
		if (l > 0)
			level = l;
	}

	public void loadSettings(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);
		// Falls back to 1 when nothing is stored; a stored value below 1 keeps the current level.
		setLevel(settings.getInt("Level", 1));
	}

	public void saveSettings(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putInt("Level", getLevel());
		// Commit the edits!
		editor.commit();
	}

}

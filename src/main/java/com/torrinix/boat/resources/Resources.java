/*
 * Extends GlobalResources with this app's layout and view ids, the asset file names of its screens
 * and buttons, and a process-wide flag for whether the buy message has been shown.
 */
package com.torrinix.boat.resources;

import android.app.Activity;

import com.torrinix.boat.R;
import com.torrinix.game.resources.GlobalResources;

public class Resources extends GlobalResources{
	public static final int game_screen = R.layout.game_screen;
	public static final int game_object = R.id.newgame;
	public static final int admob_layout  = R.id.AdMobLayout;
	/**
	 * Static, so it lasts as long as the process; init resets it.
	 */
	public static boolean buyMessageShown=false;
	
	public static final String scr_level_list = "main_menu_scr.png";
	public static final String btn_rectangle = "button_rectangle.png";
	public static final String btn_square = "button_small.png";
	public static final String btn_square_disabled = "button_small_disabled.png";
	public static final String scr_mainmenu = "main_menu_scr.png";
	public static final String btn_left = "btn_left.png";
	public static final String btn_right = "btn_right.png";

	public static final String shadow_rectangle = "shadow_rectangle.png";
	
	/**
	 * Runs the base initialisation first, then clears the flag so each init starts with the
	 * message not yet shown.
	 */
	public static void init(Activity act){
		GlobalResources.init(act);
		buyMessageShown = false;
	}
}

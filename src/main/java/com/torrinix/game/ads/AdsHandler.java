package com.torrinix.game.ads;

import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;

/**
 * The other games screen: a button for each game given, over the background, and BACK.
 */
public class AdsHandler extends GameHandler {
	public static enum Games {
		Woodebox, BubbleBreaker, Jewelz, Blockout
	}

	public static enum Market {
		GooglePlay
	}

	protected static final String BUTTON = "button_rectangle.png";
	protected static final float FONT_SIZE = 0.7f;

	/** The button of games[i] has id i; BACK has id games.length. */
	protected Games[] games;

	public void init(String background, String font, Games[] games, Market market) {
		this.games = games;
		game.map.initializeEmptyMap(0, 0, 0);
		game.map.disableDCollisionChecks();
		game.map.allow2DResize(320, 480);
		game.map.addObject(new Resizable2DTextureObject(game.map, -1, -1, 322, 482, background));
		for (int i = 0; i < games.length; i++) {
			game.map.addObject(new Button(game.map, i, 40, 380 - i * 70, 240, 50, BUTTON, games[i].name(), font, FONT_SIZE));
		}
		game.map.addObject(new Button(game.map, games.length, 110, 10, 100, 40, BUTTON, "BACK", font, FONT_SIZE));
	}
}

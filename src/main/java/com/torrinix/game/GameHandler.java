package com.torrinix.game;

import android.app.Activity;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs and draws one status of the game. GameUI.registerGameHandler sets game and activity.
 */
public abstract class GameHandler {
	public GameUI game;
	public Activity activity;

	public void init() {
	}

	/**
	 * Called after the view's size has changed, so the screen can lay itself out again.
	 */
	public void onSurfaceChanged() {
	}

	/**
	 * Called about every 20 ms between GameUI.startGame and stopGame with the milliseconds since
	 * the last call.
	 */
	public boolean onRun(long millis) {
		return true;
	}

	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}
}

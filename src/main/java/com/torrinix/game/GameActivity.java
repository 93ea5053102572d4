package com.torrinix.game;

import android.app.Activity;
import android.view.KeyEvent;

/**
 * Activity that hosts a GameUI. The back key and key presses go to the controller of the current
 * status; pausing and resuming go to the game view.
 */
public abstract class GameActivity extends Activity {
	public GameUI gameObject;

	public abstract void mainMenu();

	/**
	 * Called when the scoreboard is left.
	 */
	public void onScoreExit() {
	}

	@Override
	public void onBackPressed() {
		gameObject.getGameController().onBackPressed();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		gameObject.getGameController().onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		gameObject.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		gameObject.onResume();
	}
}

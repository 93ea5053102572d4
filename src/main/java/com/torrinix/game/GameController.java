package com.torrinix.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;

/**
 * Takes the touches and keys of one status. A touch that goes down on an enabled button of the
 * map is a click.
 */
public class GameController {
	public GameHandler handler;

	public void setHandler(GameHandler handler) {
		this.handler = handler;
	}

	/**
	 * Returns true when the touch went down on an enabled button, after onClick has run for it.
	 */
	public boolean onTouch(MotionEvent event) {
		int action = event.getActionMasked();
		if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN)
			return false;
		int index = event.getActionIndex();
		GameUI game = handler.game;
		// Screen pixels become design units, as BoatGameController works them out.
		float x = (event.getX(index) - Graphics2D.shiftX) / Graphics2D.ratioX / game.map.getResizeRatioX();
		float y = (game.getHeight() - event.getY(index) - Graphics2D.shiftY) / Graphics2D.ratioY / game.map.getResizeRatioY();
		// The click runs after the search, because it may empty the map.
		Button clicked = null;
		for (Resizable2DTextureObject object : game.map.getObjects()) {
			if (object instanceof Button && ((Button) object).isEnabled() && object.contains(x, y))
				clicked = (Button) object;
		}
		if (clicked == null)
			return false;
		onClick(clicked);
		return true;
	}

	public void onClick(Button object) {
	}

	public void onKeyDown(int keyCode, KeyEvent event) {
	}

	public void onBackPressed() {
	}
}

/*
 * Routes the level list's input: buttons numbered from LEVEL_ID upwards select a level and start
 * play, while buttons 1, 2 and 3 page through the list or return to the main menu.
 */
package com.torrinix.boat;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

public class LevelListController extends GameController {
	LevelListHandler handler;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		this.handler=(LevelListHandler)handler;
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		super.onTouch(event);
		return true;
		
	}

	@Override
	public void onKeyDown(int code, KeyEvent event) {
		
	}

	@Override
	public void onClick(Button object) {
		int id=object.getID();
		// The level is the button id minus LEVEL_ID, so id LEVEL_ID+4 selects level 4 before play
		// starts.
		if (id>=LevelListHandler.LEVEL_ID) {
			((BoatActivity)handler.activity).setActualLevel(id-LevelListHandler.LEVEL_ID);
			((BoatActivity)handler.activity).play();
		}
		switch(id) {
		case 1:
			handler.previousPage();break;
		case 2:
			handler.nextPage();break;
		case 3:
			((BoatActivity)handler.activity).mainMenu();break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		((BoatActivity)handler.activity).mainMenu();
	}

}

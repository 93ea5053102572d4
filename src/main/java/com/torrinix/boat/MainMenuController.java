/*
 * Maps main menu button clicks to activity actions by button ID, ignores key presses and exits on
 * back. setHandler casts the handler, so it must be a MainMenuHandler.
 */
package com.torrinix.boat;

import android.view.KeyEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

/**
 * Контроллер главного меню
 */
public class MainMenuController extends GameController {
	MainMenuHandler menuHandler;

	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		this.menuHandler = (MainMenuHandler) handler;
	}

	@Override
	public void onKeyDown(int keyCode, KeyEvent event) {
	}

	@Override
	public void onClick(Button object) {
		// IDs 1 to 6 select play, level list, help, ads, exit and full-version purchase; other IDs
		// do nothing. MainMenuHandler creates only IDs 1, 2 and 5.
		switch (object.getID()) {
		case 1:
			((BoatActivity)handler.activity).play();
			break;
			
		case 2:
			((BoatActivity)handler.activity).levelList();
			break;
			
		case 3:
			((BoatActivity)handler.activity).help();
			break;
		
		case 4:
			((BoatActivity)handler.activity).ads();
			break;
			
		case 5:
			((BoatActivity)handler.activity).exit();
			break;
			
		case 6:
			((BoatActivity)handler.activity).buyFullVersion();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Without an activity the back press is ignored.
		if (handler.activity!=null) ((BoatActivity)handler.activity).exit();
	}

	
}

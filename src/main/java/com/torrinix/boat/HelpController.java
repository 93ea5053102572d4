/*
 * Routes the help screen's input: button 1 goes to the previous page, button 2 to the next and
 * button 3 to the main menu, as does the back key.
 */
package com.torrinix.boat;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;

public class HelpController extends GameController {
	HelpHandler handler;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		this.handler=(HelpHandler)handler;
	}

	@Override
	public boolean onTouch(MotionEvent event) {
		// The base class handles the touch first; returning true marks every touch as consumed.
		super.onTouch(event);
		return true;
	}
	

	@Override
	public void onKeyDown(int code, KeyEvent event) {
		
	}

	@Override
	public void onClick(Button object) {
		switch (object.getID()) {
		case 1:handler.previousPage();break;
		case 2:handler.nextPage();break;
		case 3:((BoatActivity)handler.activity).mainMenu();break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		((BoatActivity)handler.activity).mainMenu();
	}

}

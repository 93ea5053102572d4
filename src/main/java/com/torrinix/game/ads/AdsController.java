package com.torrinix.game.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.torrinix.game.GameActivity;
import com.torrinix.game.GameController;
import com.torrinix.game.objects.Button;

/**
 * A game's button opens its page in the market; BACK and the back key go to the main menu.
 */
public class AdsController extends GameController {

	@Override
	public void onClick(Button object) {
		AdsHandler.Games[] games = ((AdsHandler) handler).games;
		if (object.getID() < games.length) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + games[object.getID()].name()));
			try {
				handler.activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// no market on this device
			}
		} else
			onBackPressed();
	}

	@Override
	public void onBackPressed() {
		((GameActivity) handler.activity).mainMenu();
	}
}

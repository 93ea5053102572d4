/*
 * Shows the help screen on a 320 by 480 logical map with a background image and a camera centred
 * on it, keeping a page index that the controller steps through.
 */
package com.torrinix.boat;

import com.torrinix.game.GameHandler;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;

import javax.microedition.khronos.opengles.GL10;

public class HelpHandler extends GameHandler {
	protected String font="font_scifi.png";
	protected Resizable2DTextureObject background=null;
	protected Resizable2DTextureObject page=null;
	protected Button btnPrevious;
	protected Button btnNext;
	protected Button btnExit;
	protected int pageNum=0;
	protected int totalPages=2;
	float ratioX,ratioY,ratioFont;

	@Override
	public void init() {
		game.map.initializeEmptyMap(0, 0, 0);
		game.map.disableDCollisionChecks();
		game.map.allow2DResize(320,480);
		// Scale of the screen to the map's original size on each axis, with their mean used for
		// fonts.
		ratioX=(float)game.getScreenDX()/game.map.getOrigDX();
		ratioY=(float)game.getScreenDY()/game.map.getOrigDY();
		ratioFont=(ratioX+ratioY)/2f;
		game.camera.setXYZ(160, 240, 1000);
		background=new Resizable2DTextureObject(game.map,-1,-1,322,482,"main_menu_scr.png");
		game.map.addObject(background);
		// Each time the screen is entered it starts on the first page.
		pageNum=0;
	}

	public void reloadPage() {
		switch (pageNum) {
		case 0:
			break;
		}
	}
	
	public void previousPage() {
		// Stops at page 0; reloadPage runs only when the page actually changed.
		if (pageNum>0) pageNum--; else return;
		reloadPage();
	}
	
	public void nextPage() {
		// pageNum is kept within 0 to totalPages-1. Values outside that range leave the page
		// unchanged.
		if (pageNum<totalPages-1) pageNum++; else return;
		reloadPage();
	}

	@Override
	public boolean onRun(long millis) {
		return true;
	}

	@Override
	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}
}

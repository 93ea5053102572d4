/*
 * Builds and runs the main menu: background, a title board with two text lines, play, levels and
 * exit buttons, and a bottom strip with passed and total level counts. init resets the timer,
 * rebuilds the map and its objects, then calls onSurfaceChanged, which sets each element's resized
 * geometry for portrait or landscape and requests an ad. onRun only accumulates elapsed time
 * toward removing the purchase message.
 */
package com.torrinix.boat;

import com.torrinix.boat.resources.Resources;
import com.torrinix.boat.settings.Settings;
import com.torrinix.game.GameHandler;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;

import javax.microedition.khronos.opengles.GL10;

/**
 * Обработчик главного меню
 */
public class MainMenuHandler extends GameHandler {

	protected final static String FONT = "font_woodebox.png";
	protected final static float FONT_SIZE = 1.0f;
	protected final static float FONT_SIZE_BIG = 1.3f;

	/**
	 * Constants without a suffix give the portrait layout, those ending in 2 the landscape one.
	 */
	protected final static int BUTTONS_X = 80;
	protected final static int BUTTONS_X2 = 120;
	protected final static int BUTTONS_DX = 160;
	protected final static int BUTTONS_DX2 = 100;
	protected final static int BUTTONS_Y = 220;
	protected final static int BUTTONS_Y2 = 230;
	protected final static int BUTTONS_DY = 45;
	protected final static int BUTTONS_DY2 = 60;
	
	protected Resizable2DTextureObject background;
	protected Resizable2DTextureObject title;
	protected Resizable2DTextureObject shadow_rectangle;
	protected Resizable2DTextureObject message;
	protected Text textTitle1;
	protected Text textTitle2;
	protected Text textLevel;
	
	protected Button btnPlay;
	protected Button btnLevels;
	protected Button btnExit;
	protected Button btnAds;
	
	/**
	 * Sum of run intervals since init; reset there so the delay starts over each time the menu
	 * opens.
	 */
	protected long timer = 0;

	@Override
	public void init() {
		timer = 0;
		
		//Создаем пустую карту (без границ)
		game.map.initializeEmptyMap(0, 0, 0);
		game.map.disableDCollisionChecks();
		game.map.allow2DResize(320, 480);
		game.clearColor = new ColorRGBA(0.375f, 0.500f, 0.170f, 1.0f);
		
		//Создаем объекты
		background = new Resizable2DTextureObject(game.map, -1, -1, 322, 482, "main_menu_scr.png");
		game.map.addObject(background);
	
		btnPlay = null;
		btnLevels = null;
		btnExit = null;
		
		title = new Resizable2DTextureObject(game.getMap(), 30, 330, 270, 110, "title_board_dark.png");
		game.map.addObject(title);
		
		textTitle1 = new Text(game.map, 140, 410, 220, 60, "UNBLOCK", FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		game.map.addObject(textTitle1);
		
		textTitle2 = new Text(game.map, 200, 370, 220, 60, "BOAT", FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		game.map.addObject(textTitle2);
		
		btnPlay = new Button(game.map, 1, BUTTONS_X, BUTTONS_Y, BUTTONS_DX, BUTTONS_DY, "button_rectangle.png", "PLAY", FONT, FONT_SIZE);
		game.map.addObject(btnPlay);

		// Buttons stack downward from BUTTONS_Y with 15-unit gaps: play at 220, levels at 220 - 45
		// - 15 = 160, exit at 220 - 90 - 30 = 100.
		btnLevels = new Button(game.map, 2, BUTTONS_X, BUTTONS_Y-BUTTONS_DY-15, BUTTONS_DX, BUTTONS_DY, "button_rectangle.png", "LEVELS", FONT, FONT_SIZE);
		game.map.addObject(btnLevels);
		
		btnExit = new Button(game.map, 5, BUTTONS_X, BUTTONS_Y-2*BUTTONS_DY-30, BUTTONS_DX, BUTTONS_DY, "button_rectangle.png", "EXIT", FONT, FONT_SIZE);
		game.map.addObject(btnExit);
		
		shadow_rectangle = new Resizable2DTextureObject(game.getMap(), 10, 5, 300, 40, "shadow_rectangle.png");
		game.map.addObject(shadow_rectangle);
		
		// Passed count is the saved level minus one: a saved level of 4 with 20 levels shows
		// PASSED 3   TOTAL 20.
		textLevel = new Text(game.getMap(), 160, 25, 320, 20, "PASSED " + (Settings.getInstance().getLevel()-1) + "   TOTAL " + ((BoatActivity)activity).getLevels().getLevelsCount(), FONT, 0.7f, Text.Align.CENTER);
		game.map.addObject(textLevel);

		// Called last so every object it resizes already exists.
		onSurfaceChanged();
	}

	@Override
	public void onSurfaceChanged() {
		// Portrait when the screen is narrower than it is tall.
		if (game.getScreenDX() < game.getScreenDY()) {
			title.setResizedX(25);
			title.setResizedY(335);
			title.setResizedDX(270);
			title.setResizedDY(110);
			
			btnPlay.setResizedX(BUTTONS_X);
			btnPlay.setResizedY(BUTTONS_Y);
			btnPlay.setResizedDX(BUTTONS_DX);
			btnPlay.setResizedDY(BUTTONS_DY);
			btnLevels.setResizedX(BUTTONS_X);
			// Portrait uses 10-unit gaps instead: levels at 220 - 55 = 165 and exit at 220 - 90 -
			// 20 = 110.
			btnLevels.setResizedY(BUTTONS_Y - 55);
			btnLevels.setResizedDX(BUTTONS_DX);
			btnLevels.setResizedDY(BUTTONS_DY);
			btnExit.setResizedX(BUTTONS_X);
			btnExit.setResizedY(BUTTONS_Y-2*BUTTONS_DY-20);
			btnExit.setResizedDX(BUTTONS_DX);
			btnExit.setResizedDY(BUTTONS_DY);
			
			
			shadow_rectangle.setResizedX(10);
			shadow_rectangle.setResizedY(5);
			shadow_rectangle.setResizedDX(300);
			shadow_rectangle.setResizedDY(40);

		} else {
			title.setResizedX(80);
			title.setResizedY(335);
			title.setResizedDX(180);
			title.setResizedDY(120);
			
			btnPlay.setResizedX(BUTTONS_X2);
			btnPlay.setResizedY(BUTTONS_Y2);
			btnPlay.setResizedDX(BUTTONS_DX2);
			btnPlay.setResizedDY(BUTTONS_DY2);
			btnLevels.setResizedX(BUTTONS_X2);
			// Landscape buttons are 100 by 60: play at 230, levels at 230 - 60 - 10 = 160, exit at
			// 230 - 120 - 20 = 90.
			btnLevels.setResizedY(BUTTONS_Y2 - BUTTONS_DY2 - 10);
			btnLevels.setResizedDX(BUTTONS_DX2);
			btnLevels.setResizedDY(BUTTONS_DY2);
			btnExit.setResizedX(BUTTONS_X2);
			btnExit.setResizedY(BUTTONS_Y2-2*BUTTONS_DY2-20);
			btnExit.setResizedDX(BUTTONS_DX2);
			btnExit.setResizedDY(BUTTONS_DY2);		
			
			shadow_rectangle.setResizedX(40);
			shadow_rectangle.setResizedY(5);
			shadow_rectangle.setResizedDX(240);
			shadow_rectangle.setResizedDY(40);
		}
		((BoatActivity)activity).showAd(true);
	}

	@Override
	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}

	@Override
	public boolean onRun(long interval) {
		timer += interval;
		// Fires once more than 10000 interval units have accumulated while Resources.isFree()
		// holds, and since timer is only reset in init, the condition stays true on every later
		// tick.
		if (timer>10000 && Resources.isFree()) {
			game.map.deleteObject(message);
			Resources.buyMessageShown = true;
		}
		return true;
	}
}

/*
 * Shows the level-selection screen: a title, a 3 by 3 grid of numbered level buttons for the
 * current page, and previous, next and back buttons. init sets up the map and fixed objects, picks
 * the page from the saved level only while the static page is still -1, then calls reloadLevels
 * and onSurfaceChanged. Paging repeats that pair, and the layout call must follow the rebuild so
 * the new buttons get the current orientation's geometry.
 */
package com.torrinix.boat;

import com.torrinix.boat.level.LevelList;
import com.torrinix.boat.settings.Settings;
import com.torrinix.game.GameHandler;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Обработчик вывода списка уровней
 * 
 * @see MainMenuHandler
 * 
 */
public class LevelListHandler extends GameHandler {
	/**
	 * Set in init and read by reloadLevels and nextPage for the level count, so init must run
	 * before any paging.
	 */
	protected LevelList levelList;
	
	protected final static String FONT = "font_woodebox.png";
	protected final static float FONT_SIZE = 0.8f;
	protected final static float FONT_SIZE_BIG = 1.3f;
	protected final static float FONT_SIZE_SMALL = 0.5f;
	
	/**
	 * Zero-based page shared by all instances; -1 means not chosen yet, so the page is derived
	 * from the saved level only the first time and is kept when the screen is reopened.
	 */
	protected static int page = -1;
	/**
	 * Level n gets button ID LEVEL_ID + n, e.g. level 5 gets 1005, apart from the IDs 1, 2 and 3
	 * of the navigation buttons.
	 */
	public static int LEVEL_ID = 1000;

	protected Resizable2DTextureObject background = null;
	protected ArrayList<Button> arrButtons = new ArrayList<Button>();
	protected Button btnNext;
	protected Button btnPrevious;
	protected Button btnExit;
	
	DecimalFormat df = new DecimalFormat("00");
	DecimalFormat df2 = new DecimalFormat("0000");

	/**
	 * Инициализация
	 */
	public void init(LevelList levelList) {
		this.levelList = levelList;
		
		//Создаем пустую карту (без границ)
		game.map.initializeEmptyMap(0, 0, 0);
		game.clearColor = new ColorRGBA(0.375f, 0.500f, 0.170f, 1.0f);
		game.map.disableDCollisionChecks();
		game.map.allow2DResize(320, 480);
		
		background = new Resizable2DTextureObject(game.map, -1, -1, 322, 482, "main_menu_scr.png");
		game.map.addObject(background);
		
		Text text;
		text = new Text(game.map, 160, 420, 220, 60, "LEVELS LIST", FONT, FONT_SIZE_BIG, Text.Align.CENTER);
		game.map.addObject(text);
		
		btnPrevious = new Button(game.map, 1, 20, 10, 40, 40, "btn_left.png");
		game.map.addObject(btnPrevious);
		
		btnNext = new Button(game.map, 2, 260, 10, 40, 40, "btn_right.png");
		game.map.addObject(btnNext);
		
		btnExit = new Button(game.getMap(), 3, 110, 10, 100, 40, "button_rectangle.png", "BACK", FONT, FONT_SIZE);
		game.map.addObject(btnExit);
		
		if (page == -1) {
			int level = Settings.getInstance().getLevel();
			// A saved level above the level count (count + 1 once all are finished) is pulled
			// back to the last level before the page is worked out.
			if (level > ((BoatActivity)activity).levelList.getLevelsCount()) {
				level = ((BoatActivity)activity).levelList.getLevelsCount();
			}
			// Nine levels per page: a saved level of 12 gives (12 - 1) / 9 = 1, the page with
			// levels 10 to 18.
			page = (level - 1) / 9;
		}
		
		reloadLevels();
		

		onSurfaceChanged();
	}

	@Override
	public void onSurfaceChanged() {
		if (game.getScreenDX() < game.getScreenDY()) {
			for (int i=0; i<arrButtons.size(); i++) {
				Button btn = arrButtons.get(i);
				// Column i % 3 and row i / 3 with a 90-unit step; the fifth button (i = 4) lands
				// at x = 130, y = 210.
				int x = i % 3 * 90 + 40;
				int y = 300 - i / 3 * 90;
				btn.setResizedX(x);
				btn.setResizedY(y);
				btn.setResizedDX(60);
				btn.setResizedDY(60);
			}
			btnPrevious.setResizedX(20);
			btnPrevious.setResizedY(10);
			btnPrevious.setResizedDX(40);
			btnPrevious.setResizedDY(40);
			btnNext.setResizedX(260);
			btnNext.setResizedY(10);
			btnNext.setResizedDX(40);
			btnNext.setResizedDY(40);
			
			btnExit.setResizedX(110);
			btnExit.setResizedY(10);
			btnExit.setResizedDX(100);
			btnExit.setResizedDY(40);
		} else {
			for (int i=0; i<arrButtons.size(); i++) {
				Button btn = arrButtons.get(i);
				int x = i % 3 * 90 + 50;
				int y = 290 - i / 3 * 90;
				btn.setResizedX(x);
				btn.setResizedY(y);
				btn.setResizedDX(30);
				btn.setResizedDY(80);
			}
			btnPrevious.setResizedX(55);
			btnPrevious.setResizedY(10);
			btnPrevious.setResizedDX(25);
			btnPrevious.setResizedDY(60);
			btnNext.setResizedX(235);
			btnNext.setResizedY(10);
			btnNext.setResizedDX(25);
			btnNext.setResizedDY(60);
			
			btnExit.setResizedX(115);
			btnExit.setResizedY(10);
			btnExit.setResizedDX(80);
			btnExit.setResizedDY(60);
		}
		((BoatActivity)activity).showAd(true);
	}

	
	public void reloadLevels() {
		int i;
		// Old page buttons are removed from the map before the list is cleared, so they stop being
		// drawn and clicked.
		for (i=0; i<arrButtons.size(); i++) {
			game.map.deleteObject(arrButtons.get(i));
		}
		arrButtons.clear();
		
		for (i=0; i<9; i++) {
			int x = i % 3 * 90 + 40;
			int y = 300 - i / 3 * 90;
			int level = page * 9 + i + 1;
			// Slots past the level count get no button; with 14 levels, page 1 holds only levels
			// 10 to 14.
			if (level <= levelList.getLevelsCount()) {
				Button btnLevel = new Button(game.map, LEVEL_ID + level, x, y, 60, 60, "button_small.png", "button_small_disabled.png", "" + level, FONT, FONT, FONT_SIZE);
				arrButtons.add(btnLevel);
				game.map.addObject(btnLevel);
				// Levels above the saved level are shown but disabled.
				if (level > Settings.getInstance().getLevel()) {
					btnLevel.disable();
				}
			}
			
		}
	}
	
	public void previousPage() {
		if (page > 0) {
			page --;
			reloadLevels();
			onSurfaceChanged();
		}
	}
	
	public void nextPage() {
		// With 9 levels, page 0 gives 9 < 9 and stays put; with 10 levels it moves to page 1.
		if ((page+1) * 9 < levelList.getLevelsCount()) {
			page ++;
			reloadLevels();
			onSurfaceChanged();
		}
	}

	@Override
	public void onDraw(GL10 gl) {
		game.standardDraw(gl);
	}

	@Override
	public boolean onRun(long interval) {
		return true;
	}
}

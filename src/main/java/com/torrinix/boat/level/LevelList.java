/*
 * Loads level001.txt through level060.txt from the app's assets at construction and keeps each
 * file that opens and parses. A file that fails with an IOException is skipped, so the list can be
 * shorter than TOTAL_LEVELS and later levels shift down.
 */
package com.torrinix.boat.level;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class LevelList {
	public static final int TOTAL_LEVELS = 60;
	
	protected Activity act;
	protected DecimalFormat df = new DecimalFormat("000");
	protected ArrayList<LevelDefinition> arrLevels = new ArrayList<LevelDefinition>();
	
	public LevelList(Activity act) {
		this.act = act;
		loadLevels();
	}
	
	public void loadLevels() {
		for(int i=1;i<=TOTAL_LEVELS;i++) {
			Log.d("Maze", "loading level " + i + "...");
			
			LevelDefinition level = new LevelDefinition(i);
			String filename = "level" + df.format(i) + ".txt";
			try (InputStream stream = act.getAssets().open(filename)) {
				level.loadLevel(stream);

				arrLevels.add(level);
				Log.d("Maze", "level " + i + " loaded ");
			}
			catch(IOException ex) {
				//ignore
			}
			
		}
	}

	public int getLevelsCount() {
		return arrLevels.size();
	}
	
	public void addLevel(LevelDefinition level) {
		arrLevels.add(level);
	}
	
	/**
	 * Level numbers are 1-based, and any number past the loaded count returns the last level: 75
	 * with 60 loaded gives level 60.
	 */
	public LevelDefinition getLevel(int level) {
		if(level - 1 < arrLevels.size())
			return arrLevels.get(level - 1);
		else 
			return arrLevels.get(arrLevels.size() - 1);
	}
}

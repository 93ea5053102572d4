/*
 * Keeps, in a single shared instance, three level lists (difficulty 0, 1, 2 for easy, normal,
 * hard) and each level's time and score. loadGame rebuilds the lists from the asset game.txt and
 * then calls loadStats, which fills the stats from SharedPreferences; saveStats writes them back
 * under the same keys. Every loop walks the list sizes, so the lists must be loaded before stats
 * are read or written.
 */
package com.torrinix.boat.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class GameDefinition {
	protected static GameDefinition instance = null;

	DecimalFormat df = new DecimalFormat("00");

	ArrayList<LevelStat> easy = new ArrayList<LevelStat>();
	ArrayList<LevelStat> normal = new ArrayList<LevelStat>();
	ArrayList<LevelStat> hard = new ArrayList<LevelStat>();

	public static GameDefinition getInstance() {
		if (instance == null)
			instance = new GameDefinition();
		return instance;
	}

	protected GameDefinition() {
	}

	/**
	 * The lists are replaced first, so a second call discards earlier levels and stats. Any
	 * exception is printed and swallowed; lists filled so far remain and loadStats is skipped.
	 */
	public void loadGame(Activity act) {
		try {
			easy = new ArrayList<LevelStat>();
			normal = new ArrayList<LevelStat>();
			hard = new ArrayList<LevelStat>();

			// The stream is closed whether parsing ends or stops partway.
			try (InputStream inp = act.getAssets().open("game.txt")) {
				BufferedReader buf = new BufferedReader(new InputStreamReader(inp));
				
				// Each difficulty has a header line whose second comma-separated field is the
				// level count, followed by that many lines, each kept as a level's file name; a
				// header whose second field is 4 consumes the next four lines.
				for (int diff = 0; diff < 3; diff++) {
					String line = buf.readLine();
					
					String parts[] = line.split(",");
					
					int count = Integer.parseInt(parts[1]);
					

					for (int lev = 0; lev < count; lev++) {
						line = buf.readLine();
						LevelStat level = new LevelStat(line);
						getArray(diff).add(level);
					}

				}
			}
			
			// Runs after parsing because it iterates over the freshly built lists.
			loadStats(act);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keys follow "TIME,d,l" and "SCORE,d,l"; difficulty 1 level 3 reads "SCORE,1,3". Missing keys
	 * read as 0, which replaces LevelStat's default time too. Uses the same preferences file as
	 * Settings.
	 */
	public void loadStats(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);

		for (int d = 0; d < getDifficultyCount(); d++) {

			for (int l = 0; l < getLevelCount(d); l++) {
				long time = settings.getLong("TIME," + d + "," + l, 0);
				long score = settings.getLong("SCORE," + d + "," + l, 0);

				getArray(d).get(l).setStat(time, score);
			}
		}
	}

	/**
	 * Writes every level's score and time under the keys loadStats reads; commit writes
	 * synchronously.
	 */
	public void saveStats(Activity act) {
		SharedPreferences settings = act.getSharedPreferences(Settings.class
				.getPackage().getName(), Context.MODE_PRIVATE);
		Editor editor = settings.edit();

		for (int d = 0; d < getDifficultyCount(); d++) {

			for (int l = 0; l < getLevelCount(d); l++) {
				editor.putLong("SCORE," + d + "," + l, getArray(d).get(l)
						.getScore());
				editor.putLong("TIME," + d + "," + l, getArray(d).get(l)
						.getTime());
			}
		}
		// Commit the edits!
		editor.commit();
	}

	/**
	 * The level index comes first, then the difficulty.
	 */
	public LevelStat getLevelStat(int level, int difficulty) {

		return getArray(difficulty).get(level);
	}

	public void setLevelStat(int level, int difficulty, long time, long score) {
		LevelStat stat = getLevelStat(level, difficulty);
		stat.setStat(time, score);
	}

	public int getLevelCount(int difficulty) {
		return getArray(difficulty).size();
	}

	public int getDifficultyCount() {
		return 3;
	}

	/**
	 * A level counts as finished once its stored score is nonzero.
	 */
	public boolean wasLevelFinished(int level, int diff) {

		return getArray(diff).get(level).getScore() != 0;
	}

	/**
	 * True only if all three difficulties have no unfinished level, so it is also true when no
	 * levels are loaded.
	 */
	public boolean allLevelsFinished() {
		for (int dif = 0; dif < getDifficultyCount(); dif++) {
			for (int lev = 0; lev < getLevelCount(dif); lev++) {
				if (wasLevelFinished(lev, dif) == false)
					return false;
			}
		}
		return true;

	}

	/**
	 * Maps 0, 1 and 2 to the three lists; any other value returns null.
	 */
	protected ArrayList<LevelStat> getArray(int difficulty) {
		switch (difficulty) {
		case 0:
			return easy;
		case 1:
			return normal;
		case 2:
			return hard;
		}
		return null;
	}

	/**
	 * Same test as above, limited to a single difficulty.
	 */
	public boolean allLevelsFinished(int difficulty) {
		for (int lev = 0; lev < getLevelCount(difficulty); lev++) {
			if (wasLevelFinished(lev, difficulty) == false)
				return false;
		}
		return true;
	}
}

/*
 * Holds one level's file name and its time and score; time starts at 100000 and score at 0 until
 * setStat replaces both.
 */
package com.torrinix.boat.settings;

public class LevelStat {
	long time = 100000;

	long score = 0;

	String levelFile;

	public LevelStat(String fileName) {
		levelFile = fileName;
	}

	public void setStat(long time, long score) {
		this.score = score;
		this.time = time;
	}

	public long getScore() {
		return score;
	}

	public long getTime() {
		return time;
	}

	public String getFile() {

		return levelFile;
	}
}

/*
 * Checks the game's rules under Robolectric: levels parsed from text streams, the board built from
 * a level plus the stored blocks, block and ground textures, the level list, settings, and saved
 * level statistics. Each test gets the activity as the context that storage, list and settings
 * read from. The statistics test saves, then reloads, to prove the values survive the round trip.
 */
package com.torrinix.boat;

import static org.junit.Assert.*;

import android.app.Activity;

import com.torrinix.boat.level.LevelDefinition;
import com.torrinix.boat.level.LevelList;
import com.torrinix.boat.model.BlocksStorage;
import com.torrinix.boat.model.BoatBoard;
import com.torrinix.boat.model.GroundSprite;
import com.torrinix.boat.model.fields.Field;
import com.torrinix.boat.settings.GameDefinition;
import com.torrinix.boat.settings.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;

/**
 * The rules the jobs rest on: reading levels and blocks, the board, the level list, the settings
 * and the level statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * JUnit builds a fresh instance per test, so each test gets its own started activity.
	 */
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/**
	 * Level number 1 is fixed; only the text matters to these tests.
	 */
	LevelDefinition level(String text) throws Exception {
		LevelDefinition level = new LevelDefinition(1);
		level.loadLevel(new ByteArrayInputStream(text.getBytes()));
		return level;
	}

	@Test
	public void levelSkipsQuotedLinesAndEndsAtEmptyLine() throws Exception {
		LevelDefinition level = level("size=3,3\n'a comment\nfields=0 1 0\nfields=0 0\nfields=1 0 x\nblock=0,1,0\n\nblock=1,2,2\n");
		assertEquals(3, level.getDX());
		// Rows count up from the last listed row: y=2 is the first row "0 1 0", whose column 1 is
		// the rock.
		assertEquals(Field.Type.ROCK, level.getField(1, 2).getType());
		assertEquals(Field.Type.WATER, level.getField(1, 1).getType());
		// odd rows are one shorter; an unknown token is no field
		assertNull(level.getField(2, 1));
		assertNull(level.getField(2, 0));
		// The empty line stops reading, so the block after it is never loaded.
		assertEquals(1, level.getBlocks().size());
	}

	@Test
	public void boardShiftsColumnsAndOpensOnlyTheTopOfColumnZero() throws Exception {
		LevelDefinition level = level("size=3,3\nfields=0 1 0\nfields=0 0\nfields=0 0 0\nblock=0,1,0\n");
		BoatBoard board = new BoatBoard(level, new BlocksStorage(activity));
		assertEquals(Field.Type.WATER, board.getField(0, 2).getType());
		assertNull(board.getField(0, 1));
		// The level's rock at column 1 appears at column 2, so board columns sit one to the right.
		assertEquals(Field.Type.ROCK, board.getField(2, 2).getType());
		assertFalse(board.checkEOG());
		// Moving block 0 into column 0 is what makes the game end.
		board.getBlocks().get(0).setX(0);
		assertTrue(board.checkEOG());
	}

	@Test
	public void blocksAreReadAcrossBlankLines() {
		BlocksStorage storage = new BlocksStorage(activity);
		// Blank lines between entries in the stored data don't stop reading; all four blocks are
		// found.
		assertEquals(4, storage.getBlocks().size());
		assertEquals("boat.png", storage.findBlock(0).getTexture());
		// data rows are listed top first
		assertEquals(1, storage.findBlock(3).getDot(0, 0));
		assertEquals(0, storage.findBlock(3).getDot(0, 2));
		assertNull(storage.findBlock(9));
	}

	@Test
	public void groundBottomRowRunsLeftMiddleRight() {
		GroundSprite ground = new GroundSprite();
		ground.setSoil(GroundSprite.DOWN);
		assertEquals("xtile_1_051.png", ground.getTexture());
		ground.setSoil(GroundSprite.RIGHT + GroundSprite.DOWN);
		// Adding RIGHT to DOWN moves from tile 051 to 052.
		assertEquals("xtile_1_052.png", ground.getTexture());
	}

	@Test
	public void levelListReadsTheShippedLevelsAndGivesTheLastPastItsCount() {
		LevelList list = new LevelList(activity);
		assertEquals(10, list.getLevelsCount());
		assertEquals(3, list.getLevel(3).getLevel());
		// Level 11 is past the count of 10, so the last level comes back.
		assertEquals(10, list.getLevel(11).getLevel());
	}

	@Test
	public void settingsIgnoreLevelsBelowOne() {
		Settings settings = Settings.getInstance();
		settings.loadSettings(activity);
		settings.setLevel(0);
		settings.setLevel(-3);
		// Both values below one are ignored, leaving the loaded level 1.
		assertEquals(1, settings.getLevel());
	}

	@Test
	public void gameDefinitionLoadsSavesAndChecksFinishedLevels() {
		GameDefinition game = GameDefinition.getInstance();
		game.loadGame(activity);
		assertEquals(4, game.getLevelCount(0));
		assertEquals(3, game.getLevelCount(2));
		// Group 0 holds four levels, so group 1 starts at the fifth file.
		assertEquals("level005.txt", game.getLevelStat(0, 1).getFile());
		assertEquals(0, game.getLevelStat(0, 0).getTime());
		for (int level = 0; level < 4; level++)
			game.setLevelStat(level, 0, 1000 + level, 10);
		game.saveStats(activity);
		game.loadGame(activity);
		assertEquals(1002, game.getLevelStat(2, 0).getTime());
		assertTrue(game.wasLevelFinished(3, 0));
		// Every level of group 0 now has a time, but group 1 has none, so the overall check fails.
		assertTrue(game.allLevelsFinished(0));
		assertFalse(game.allLevelsFinished(1));
		assertFalse(game.allLevelsFinished());
	}
}

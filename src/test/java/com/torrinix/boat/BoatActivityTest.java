/*
 * Robolectric tests that play BoatActivity end to end. start builds a fresh activity before each
 * test. touch, tap, drag and twoFingers turn design-unit points into events on the game view, and
 * idle or run drive the paused main looper, where the game loop ticks every 20 ms. The asserts
 * pair status 2 with the main menu, 3 with play, 5 with a completed level, 11 with other games, 12
 * with the level list and 13 with help.
 */
package com.torrinix.boat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.ads.AdView;
import com.torrinix.boat.model.Block;
import com.torrinix.boat.model.fields.Field;
import com.torrinix.boat.settings.Settings;
import com.torrinix.game.GameUI;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Drives BoatActivity as a player does: touches on the game view at the places where the screens
 * draw their buttons (in design units), the back key and the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public class BoatActivityTest {
	ActivityController<BoatActivity> controller;
	BoatActivity activity;
	GameUI game;

	@Before
	public void start() {
		// The field is static and outlives a test, so it is reset before the activity is built.
		LevelListHandler.page = -1;
		// setup takes the activity through create, start and resume.
		controller = Robolectric.buildActivity(BoatActivity.class).setup();
		activity = controller.get();
		game = activity.gameObject;
		idle();
	}

	void idle() {
		// Runs only the tasks that are already due; the clock does not move, so a tick posted 20
		// ms ahead keeps waiting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the game loop run for that time. */
	void run(long millis) {
		// Moves the looper clock forward and runs what falls due: run(20) gives the handler one
		// tick, and run(65000) gives 65 seconds of play.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The screen point of x, y in the design units of the current screen. */
	MotionEvent.PointerCoords at(float x, float y) {
		MotionEvent.PointerCoords point = new MotionEvent.PointerCoords();
		// The inverse of GameController.onTouch: with no margins and a 640-pixel view over 320
		// design units, x 160 becomes pixel 320.
		point.x = Graphics2D.shiftX + Graphics2D.ratioX * x * game.map.getResizeRatioX();
		// Screen y counts down from the top and design y counts up, so y is taken back from the
		// view height.
		point.y = game.getHeight() - Graphics2D.shiftY - Graphics2D.ratioY * y * game.map.getResizeRatioY();
		return point;
	}

	/** Sends a touch at x, y in the design units of the current screen. */
	void touch(int action, float x, float y) {
		MotionEvent.PointerCoords point = at(x, y);
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point.x, point.y, 0));
		idle();
	}

	/** Sends a touch of pointer 0 at x0, y0 and pointer 1 at x1, y1; index names the one acting. */
	void twoFingers(int action, int index, float x0, float y0, float x1, float y1) {
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 1;
		MotionEvent.PointerCoords[] points = { at(x0, y0), at(x1, y1) };
		// The acting pointer's index is packed into the action bits, which onTouch reads back with
		// getActionIndex.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | index << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
				2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
		idle();
	}

	void tap(float x, float y) {
		// Buttons fire on the down, so the click has run, and the screen may have changed, before
		// the up is sent.
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void backKey() {
		// The down reaches the controller through GameActivity.onKeyDown; the Activity turns the
		// tracked down-up pair into onBackPressed, which also goes to the controller.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The texts of the map's texts and buttons. */
	List<String> words() {
		List<String> words = new ArrayList<String>();
		// Map order is kept, so tests can compare whole lists; Text and Button are separate
		// subclasses, so each object adds at most one word.
		for (Resizable2DTextureObject object : game.map.getObjects()) {
			if (object instanceof Text)
				words.add(((Text) object).getText());
			if (object instanceof Button)
				words.add(((Button) object).getText());
		}
		return words;
	}

	Block boat() {
		// The block with id 0, which the tests drive to the exit; null if the board has none.
		for (Block block : activity.gameHandler.gameBoard.getBlocks())
			if (block.getId() == 0)
				return block;
		return null;
	}

	/** Drags the block under dot (dotX, dotY) of block b by steps diagonal cells, then lifts. */
	void drag(Block b, int dotX, int dotY, int stepX, int stepY, int steps) {
		BoatGameHandler h = activity.gameHandler;
		// The grab point is built from the handler's board origin and cell size, so it follows the
		// block. Each move then adds 40 design units per step on each axis, and the lift lands on
		// the last move.
		float x = h.xstart + (b.getX() + 2 + dotX) * h.dx;
		float y = h.ystart + (b.getY() + 3 + dotY) * h.dy;
		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int i = 1; i <= steps; i++)
			touch(MotionEvent.ACTION_MOVE, x + 40 * stepX * i, y + 40 * stepY * i);
		touch(MotionEvent.ACTION_UP, x + 40 * stepX * steps, y + 40 * stepY * steps);
	}

	/** PLAY, then the boat of level 1 up and left to the exit. */
	void finishLevelOne() {
		tap(160, 242);
		drag(boat(), 1, 0, -1, 1, 3);
		// One tick lets the handler find the boat at the exit and end the level.
		run(20);
	}

	@Test
	public void startShowsMainMenu() {
		assertEquals(2, game.getStatus());
		assertTrue(game.map.getObjects().contains(activity.mainMenuHandler.background));
		assertTrue(game.map.getObjects().contains(activity.mainMenuHandler.title));
		assertEquals(List.of("UNBLOCK", "BOAT", "PLAY", "LEVELS", "EXIT", "PASSED 0   TOTAL 10"), words());
		assertEquals(View.VISIBLE, activity.admobLayout.getVisibility());
		assertTrue(activity.admobLayout.getChildAt(0) instanceof AdView);
	}

	@Test
	public void playOpensSavedLevel() {
		tap(160, 242);
		assertEquals(3, game.getStatus());
		assertEquals("LEVEL 1", activity.gameHandler.textLevel.getText());
		run(20);
		assertEquals("TIME 00:00", activity.gameHandler.textTime.getText());
		assertEquals(List.of("BACK"), words());
		assertEquals(2, activity.gameHandler.gameBoard.getBlocks().size());
		assertEquals(Field.Type.ROCK, activity.gameHandler.gameBoard.getField(5, 0).getType());
		assertEquals(10, activity.gameHandler.gameSprites.getDX());
	}

	@Test
	public void blockIsHeldLargerAndMovesOnlyOntoFreeWater() {
		tap(160, 242);
		BoatGameHandler h = activity.gameHandler;
		Block boat = boat();
		// The same point that drag uses for dot (1, 0) of the boat.
		float x = h.xstart + (boat.getX() + 3) * h.dx, y = h.ystart + (boat.getY() + 3) * h.dy;
		// a touch far from every block picks nothing and leaves the first slot free
		tap(20, 440);
		touch(MotionEvent.ACTION_DOWN, x, y);
		assertSame(boat, h.pickedBlock[0]);
		Resizable2DTextureObject held = h.pickedTexture[0];
		// While held, the texture is 10 design units wider than its resting width of two cells
		// plus 1.
		assertEquals(2 * h.dx + 1 + 10, held.getResizedDX(), 0.01);
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertNull(h.pickedBlock[0]);
		assertEquals(2 * h.dx + 1, held.getResizedDX(), 0.01);
		// a second finger leaves the block with the first, whose lift drops it
		touch(MotionEvent.ACTION_DOWN, x, y);
		twoFingers(MotionEvent.ACTION_POINTER_DOWN, 1, x, y, 20, 440);
		// Pointer 0, which holds the boat, lifts while pointer 1 stays down; the block is dropped
		// and both blocks remain.
		twoFingers(MotionEvent.ACTION_POINTER_UP, 0, x, y, 20, 440);
		assertNull(h.pickedBlock[0]);
		assertEquals(2, h.gameBoard.getBlocks().size());
		touch(MotionEvent.ACTION_UP, 20, 440);
		// right and down is a rock, right and up the other block
		drag(boat, 1, 0, 1, -1, 1);
		drag(boat, 1, 0, 1, 1, 1);
		// Both drags are refused, leaving the boat at (3, 1).
		assertEquals(List.of(3, 1), List.of(boat.getX(), boat.getY()));
		// left and down once, then the bottom edge
		drag(boat, 1, 0, -1, -1, 2);
		// Of the two steps only the first is taken, from (3, 1) to (2, 0), and play goes on.
		assertEquals(List.of(2, 0), List.of(boat.getX(), boat.getY()));
		assertEquals(3, game.getStatus());
	}

	@Test
	public void boatAtExitCompletesLevelAndNextOpensLevelTwo() {
		tap(160, 242);
		drag(boat(), 1, 0, -1, 1, 3);
		// the other block is held when the level ends, and put down on lift
		BoatGameHandler h = activity.gameHandler;
		Block other = h.gameBoard.getBlocks().get(0);
		touch(MotionEvent.ACTION_DOWN, h.xstart + (other.getX() + 2) * h.dx, h.ystart + (other.getY() + 3) * h.dy);
		assertSame(other, h.pickedBlock[0]);
		run(20);
		// The level completes with the tick even while another block is held.
		assertEquals(5, game.getStatus());
		touch(MotionEvent.ACTION_UP, 0, 0);
		assertNull(h.pickedBlock[0]);
		assertEquals(0, boat().getX());
		assertEquals(2, Settings.getInstance().getLevel());
		String time = activity.gameHandler.textTime.getText();
		// The time text no longer changes once the level is done.
		run(5000);
		assertEquals(time, activity.gameHandler.textTime.getText());
		assertEquals(List.of("BACK", "NEXT"), words());
		tap(240, 25);
		assertEquals(3, game.getStatus());
		assertEquals("LEVEL 2", activity.gameHandler.textLevel.getText());
	}

	@Test
	public void lastLevelHasNoNext() {
		activity.setActualLevel(10);
		tap(160, 242);
		assertEquals("LEVEL 10", activity.gameHandler.textLevel.getText());
		// Placing the boat in column 0 by hand is enough for the next tick to end the level.
		boat().setX(0);
		run(20);
		assertEquals(5, game.getStatus());
		assertEquals(11, activity.getActualLevel());
		assertEquals(List.of("BACK"), words());
	}

	@Test
	public void timerCountsOnlyWhilePlayingAndNotPaused() {
		tap(160, 242);
		run(65000);
		assertEquals("TIME 01:05", activity.gameHandler.textTime.getText());
		// Thirty seconds pass while paused, and then 100 ms after resuming, which is under one
		// second, so the text must still read 01:05.
		controller.pause();
		run(30000);
		controller.resume();
		run(100);
		assertEquals("TIME 01:05", activity.gameHandler.textTime.getText());
	}

	@Test
	public void backLeavesLevelForWhereItWasOpened() {
		tap(160, 242);
		// (50, 25) is BACK in play; it returns to the screen the level was opened from.
		tap(50, 25);
		assertEquals(2, game.getStatus());
		// a block held when the back key leaves the level is not carried into the next one
		tap(160, 242);
		BoatGameHandler h = activity.gameHandler;
		touch(MotionEvent.ACTION_DOWN, h.xstart + (boat().getX() + 3) * h.dx, h.ystart + (boat().getY() + 3) * h.dy);
		backKey();
		touch(MotionEvent.ACTION_UP, 0, 0);
		// Reopening the level shows no block carried over from the one left while a block was
		// held.
		tap(160, 242);
		assertNull(h.pickedBlock[0]);
		assertEquals(2, h.gameBoard.getBlocks().size());
		backKey();
		tap(160, 187);
		tap(70, 330);
		assertEquals(3, game.getStatus());
		backKey();
		assertEquals(12, game.getStatus());
	}

	@Test
	public void levelListPagesAndOpensOnlyEnabledLevels() {
		tap(160, 187);
		assertEquals(12, game.getStatus());
		assertTrue(words().contains("LEVELS LIST"));
		List<Button> levels = activity.levelListHandler.arrButtons;
		assertEquals(9, levels.size());
		assertTrue(levels.get(0).isEnabled());
		assertFalse(levels.get(1).isEnabled());
		// Two presses at (280, 30) reach the last page, which holds only level 10 of 10 levels at
		// 9 per page.
		tap(280, 30);
		tap(280, 30);
		assertEquals("10", activity.levelListHandler.arrButtons.get(0).getText());
		assertEquals(1, activity.levelListHandler.arrButtons.size());
		tap(40, 30);
		assertEquals(9, activity.levelListHandler.arrButtons.size());
		tap(160, 330);
		assertEquals(12, game.getStatus());
		tap(70, 330);
		assertEquals("LEVEL 1", activity.gameHandler.textLevel.getText());
		// From a level opened from the list, BACK returns to the list; (160, 30) there leads to
		// the main menu.
		tap(50, 25);
		tap(160, 30);
		assertEquals(2, game.getStatus());
		tap(160, 187);
		backKey();
		assertEquals(2, game.getStatus());
	}

	@Test
	public void exitButtonFinishes() {
		tap(160, 132);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyOnMainMenuFinishes() {
		backKey();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpKeepsItsPageInRangeAndBackReturns() {
		activity.help();
		assertEquals(13, game.getStatus());
		assertTrue(game.map.getObjects().contains(activity.helpHandler.background));
		activity.helpHandler.previousPage();
		assertEquals(0, activity.helpHandler.pageNum);
		for (int i = 0; i < 4; i++)
			activity.helpHandler.nextPage();
		assertEquals(1, activity.helpHandler.pageNum);
		backKey();
		assertEquals(2, game.getStatus());
	}

	@Test
	public void otherGamesOpenTheirMarketPage() {
		activity.ads();
		assertEquals(11, game.getStatus());
		assertEquals(List.of("Woodebox", "BubbleBreaker", "Jewelz", "Blockout", "BACK"), words());
		// The other-game buttons are 50 high at y = 380 - 70 i, so y 335 falls in 310 to 360, the
		// button of games[1].
		tap(160, 335);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=BubbleBreaker", intent.getDataString());
		backKey();
		assertEquals(2, game.getStatus());
	}

	@Test
	public void buyFullVersionStartsMarket() {
		activity.buyFullVersion();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market:"));
	}

	@Test
	public void rotationLaysScreensOutAgain() {
		RuntimeEnvironment.setQualifiers("+land");
		// The same activity object afterwards shows that rotation is handled in place, so the
		// screens must lay themselves out again.
		controller.configurationChange();
		idle();
		assertSame(activity, controller.get());
		assertEquals(MainMenuHandler.BUTTONS_DX2, activity.mainMenuHandler.btnPlay.getResizedDX(), 0.01);
		// (170, 280) is where PLAY lies in landscape.
		tap(170, 280);
		assertEquals(3, game.getStatus());
		assertEquals(90, activity.gameHandler.header.getResizedDX(), 0.01);
	}

	@Test
	public void uncaughtExceptionIsWrittenUnderBoat() throws Exception {
		// The uncaught exception reaches the default handler; the test expects a single file in
		// the Boat folder of external storage, with the message in its stack trace.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				throw new IllegalStateException("sunk");
			}
		});
		thread.start();
		thread.join();
		File[] files = new File(Environment.getExternalStorageDirectory(), "Boat").listFiles();
		assertEquals(1, files.length);
		assertTrue(new String(Files.readAllBytes(files[0].toPath())).contains("sunk"));
	}

	@Test
	public void progressIsKeptForTheNextStart() {
		finishLevelOne();
		// A second start builds a new activity, so what it shows was saved.
		start();
		assertTrue(words().contains("PASSED 1   TOTAL 10"));
		tap(160, 187);
		assertTrue(activity.levelListHandler.arrButtons.get(1).isEnabled());
		assertFalse(activity.levelListHandler.arrButtons.get(2).isEnabled());
		backKey();
		tap(160, 242);
		assertEquals("LEVEL 2", activity.gameHandler.textLevel.getText());
	}

	@Test
	public void completedFrameDrawsBoardBlocksAndOverlay() {
		finishLevelOne();
		final List<String> calls = new ArrayList<String>();
		// A proxy records each GL call's name. glGenTextures returns the call count as the id,
		// which is never 0, so a loaded texture is not skipped.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					if (method.getName().equals("glGenTextures"))
						((int[]) args[1])[0] = calls.size();
					return null;
				});
		// A new surface empties the texture cache, so every name loads again through the proxy.
		game.onSurfaceCreated(gl, null);
		game.onDrawFrame(gl);
		int sprites = 10 * 10, fields = 0;
		for (int x = 0; x < 6; x++)
			for (int y = 0; y < 6; y++)
				if (activity.gameHandler.gameBoard.getField(x, y) != null)
					fields++;
		// back, next and their labels; header; LEVEL, TIME, COMPLETED! and the shadow under it
		int texts = "BACKNEXT".length() + "LEVEL 1".length() + "TIME 00:00".length() + "COMPLETED!".length();
		// drawText draws one quad per character, spaces and '!' included, so the texts give 8 + 7
		// + 10 + 10 = 35 and the total is 141 plus the number of board fields.
		int expected = sprites + fields + 2 + 2 + 1 + texts + 1;
		assertEquals(expected, calls.stream().filter("glDrawArrays"::equals).count());
		assertEquals(1, calls.stream().filter("glClear"::equals).count());
	}
}

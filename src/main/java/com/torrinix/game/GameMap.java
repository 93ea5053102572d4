package com.torrinix.game;

import com.torrinix.game.objects.Resizable2DTextureObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The objects of the current screen. Their coordinates are given in a design size (allow2DResize)
 * that is stretched over the whole view.
 */
public class GameMap {
	protected GameUI game;
	// The GL thread draws the list while the main thread changes it.
	protected List<Resizable2DTextureObject> objects = new CopyOnWriteArrayList<Resizable2DTextureObject>();
	protected int origDX, origDY;

	public GameMap(GameUI game) {
		this.game = game;
	}

	/**
	 * The map is 2D, so its sizes are unused: it is emptied.
	 */
	public void initializeEmptyMap(int dx, int dy, int dz) {
		objects.clear();
	}

	public void disableDCollisionChecks() {
		// The map checks no collisions, so there is nothing to switch off.
	}

	public void allow2DResize(int origDX, int origDY) {
		this.origDX = origDX;
		this.origDY = origDY;
	}

	public int getOrigDX() {
		return origDX;
	}

	public int getOrigDY() {
		return origDY;
	}

	public float getResizeRatioX() {
		return (float) game.getScreenDX() / origDX;
	}

	public float getResizeRatioY() {
		return (float) game.getScreenDY() / origDY;
	}

	public void addObject(Resizable2DTextureObject object) {
		objects.add(object);
	}

	/**
	 * An object that is not on the map, or null, is left alone.
	 */
	public void deleteObject(Resizable2DTextureObject object) {
		objects.remove(object);
	}

	public List<Resizable2DTextureObject> getObjects() {
		return objects;
	}

	public void reInitResize() {
		for (Resizable2DTextureObject object : objects)
			object.reInitResize();
	}

	public void draw(GL10 gl) {
		for (Resizable2DTextureObject object : objects)
			object.draw(gl);
	}
}

package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.Graphics2D;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture over a rectangle given in the map's design units (the resized values). Where it is
 * drawn is that rectangle times the map's resize ratio, worked out when a value is set and again
 * by reInitResize after the ratio has changed.
 */
public class Resizable2DTextureObject {
	protected GameMap map;
	protected String texture;
	protected float resizedX, resizedY, resizedDX, resizedDY;
	protected float x, y, dx, dy;

	public Resizable2DTextureObject(GameMap map, float x, float y, float dx, float dy, String texture) {
		this.map = map;
		this.texture = texture;
		resizedX = x;
		resizedY = y;
		resizedDX = dx;
		resizedDY = dy;
		reInitResize();
	}

	public void setResizedX(float x) {
		resizedX = x;
		this.x = x * map.getResizeRatioX();
	}

	public void setResizedY(float y) {
		resizedY = y;
		this.y = y * map.getResizeRatioY();
	}

	public void setResizedDX(float dx) {
		resizedDX = dx;
		this.dx = dx * map.getResizeRatioX();
	}

	public void setResizedDY(float dy) {
		resizedDY = dy;
		this.dy = dy * map.getResizeRatioY();
	}

	public float getResizedDX() {
		return resizedDX;
	}

	public float getResizedDY() {
		return resizedDY;
	}

	public void reInitResize() {
		setResizedX(resizedX);
		setResizedY(resizedY);
		setResizedDX(resizedDX);
		setResizedDY(resizedDY);
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	/**
	 * Whether the point, in design units, lies on the object.
	 */
	public boolean contains(float x, float y) {
		return x >= resizedX && x < resizedX + resizedDX && y >= resizedY && y < resizedY + resizedDY;
	}

	public void draw(GL10 gl) {
		Graphics2D.drawTexture(gl, texture, x, y, dx, dy);
	}
}

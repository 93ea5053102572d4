package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.Graphics2D;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line of text in a bitmap font (the texture), each character 16 design units times size. x is
 * its left edge, or with Align.CENTER its middle; y is its bottom.
 */
public class Text extends Resizable2DTextureObject {
	public static enum Align {
		LEFT, CENTER
	}

	protected static final float CHAR_SIZE = 16;

	protected String text;
	protected float size;
	protected Align align;

	public Text(GameMap map, float x, float y, float dx, float dy, String text, String font, float size) {
		this(map, x, y, dx, dy, text, font, size, Align.LEFT);
	}

	public Text(GameMap map, float x, float y, float dx, float dy, String text, String font, float size, Align align) {
		super(map, x, y, dx, dy, font);
		this.text = text;
		this.size = size;
		this.align = align;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	@Override
	public void draw(GL10 gl) {
		float charDX = CHAR_SIZE * size * map.getResizeRatioX();
		float left = align == Align.CENTER ? x - text.length() * charDX / 2 : x;
		Graphics2D.drawText(gl, texture, text, left, y, charDX, CHAR_SIZE * size * map.getResizeRatioY());
	}
}

/*
 * Button draws its texture over the map-scaled rectangle and centres its label with Text's
 * character size, scaled the same way. GameController.onTouch checks isEnabled and contains in
 * design units and passes the hit button to onClick, where subclasses tell buttons apart by getID.
 */
package com.torrinix.game.objects;

import com.torrinix.game.GameMap;
import com.torrinix.game.Graphics2D;

import javax.microedition.khronos.opengles.GL10;

/**
 * A texture with a label centred on it, clicked through GameController.onTouch while enabled. A
 * disabled button is drawn with its disabled texture and font.
 */
public class Button extends Resizable2DTextureObject {
	protected int id;
	protected String disabledTexture;
	protected String text;
	protected String font;
	protected String disabledFont;
	protected float fontSize;
	protected boolean enabled = true;

	public Button(GameMap map, int id, float x, float y, float dx, float dy, String texture) {
		// A texture-only button: one texture serves both states, and the empty label draws no
		// characters.
		this(map, id, x, y, dx, dy, texture, texture, "", "", "", 0);
	}

	public Button(GameMap map, int id, float x, float y, float dx, float dy, String texture, String text, String font,
			float fontSize) {
		this(map, id, x, y, dx, dy, texture, texture, text, font, font, fontSize);
	}

	public Button(GameMap map, int id, float x, float y, float dx, float dy, String texture, String disabledTexture,
			String text, String font, String disabledFont, float fontSize) {
		// The superclass works out the pixel rectangle at once, from the map's current resize
		// ratio.
		super(map, x, y, dx, dy, texture);
		this.id = id;
		this.disabledTexture = disabledTexture;
		this.text = text;
		this.font = font;
		this.disabledFont = disabledFont;
		this.fontSize = fontSize;
	}

	public int getID() {
		return id;
	}

	public String getText() {
		return text;
	}

	public void disable() {
		enabled = false;
	}

	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void draw(GL10 gl) {
		Graphics2D.drawTexture(gl, enabled ? texture : disabledTexture, x, y, dx, dy);
		// With CHAR_SIZE 16, fontSize 0.7 and a ratio of 1.5, each character is 16.8 pixels wide.
		float charDX = Text.CHAR_SIZE * fontSize * map.getResizeRatioX();
		float charDY = Text.CHAR_SIZE * fontSize * map.getResizeRatioY();
		// Centring example: a 360-pixel button labelled BACK (4 × 16.8 = 67.2 pixels) starts its
		// label at x + 146.4; a label wider than the button starts left of x.
		Graphics2D.drawText(gl, enabled ? font : disabledFont, text, x + (dx - text.length() * charDX) / 2,
				y + (dy - charDY) / 2, charDX, charDY);
	}
}

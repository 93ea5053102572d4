/*
 * Holds one map tile's type and a bitmask of directions, and derives the tile's texture file name
 * from them each time the directions are set, so getTexture always reflects the last setDirections
 * call.
 */
package com.torrinix.boat.model.fields;

public class Field {

	/**
	 * Each direction is its own bit, so combinations are sums that test equal to a single value,
	 * e.g. RIGHT_UP + RIGHT_DOWN = 4 + 8 = 12.
	 */
	public static final int LEFT_UP = 1;
	public static final int LEFT_DOWN = 2;
	public static final int RIGHT_UP = 4;
	public static final int RIGHT_DOWN = 8;

	public static enum Type {
		WATER, ROCK
	}

	protected Type type;
	protected boolean filled = false;
	protected int directions = 0;

	/**
	 * Starts empty and keeps its previous value whenever setDirections matches no case.
	 */
	protected String texture = "";

	public int getDirections() {
		return directions;
	}

	/**
	 * For WATER only exact values pick a texture: one bit, one of the listed pairs, or all four
	 * (15); any other value, such as 0 or three bits, leaves texture unchanged. ROCK ignores the
	 * directions.
	 */
	public void setDirections(int dir) {
		directions = dir;
		// ziskani pozadovane textury
		if (type == Type.WATER) {
			if (this.directions == LEFT_UP)
				texture = "xtile_1_076.png";
			if (this.directions == LEFT_DOWN)
				texture = "xtile_1_079.png";

			if (this.directions == RIGHT_UP)
				texture = "xtile_1_069.png";
			if (this.directions == RIGHT_DOWN)
				texture = "xtile_1_077.png";

			if (this.directions == (RIGHT_UP + RIGHT_DOWN))
				texture = "xtile_1_068.png";
			if (this.directions == (RIGHT_DOWN + LEFT_UP))
				texture = "xtile_1_087.png";
			if (this.directions == (LEFT_UP + LEFT_DOWN))
				texture = "xtile_1_086.png";
			if (this.directions == (RIGHT_DOWN + LEFT_DOWN))
				texture = "xtile_1_078.png";

			if (this.directions == (RIGHT_UP + LEFT_UP))
				texture = "xtile_1_067.png";
			if (this.directions == (RIGHT_DOWN + RIGHT_UP + LEFT_DOWN + LEFT_UP))
				texture = "xtile_1_066.png";
		} else if (type == Type.ROCK) {
			texture = "xtile_1_088.png";
		}

	}

	public String getTexture() {
		return texture;
	}

	public Type getType() {
		return type;
	}

	/**
	 * The type is stored before setDirections runs, because the texture choice branches on it.
	 */
	public Field(Type type, int directions) {
		super();
		this.type = type;
		setDirections(directions);

	}
}

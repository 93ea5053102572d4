/*
 * Describes one background tile as wall, water or grass, storing a kind (FULL, OUTSIDE or INSIDE)
 * and a direction mask. It turns these into an index into tiles named "xtile_1_NNN.png". isWall
 * and isWater test a tile's kind and side.
 */
package com.torrinix.boat.model;

import java.text.DecimalFormat;

public class Sprite {
	public static final int FULL = 3, OUTSIDE = 1, INSIDE = 2;
	public static final int LEFT = 1, UP=2, RIGHT=4, DOWN=8;
	enum Type {WALL, GRASS, WATER}
	
	protected DecimalFormat spriteFormat = new DecimalFormat("000");
	
	/**
	 * Bitmask built from LEFT, UP, RIGHT and DOWN.
	 */
	protected int directions;
	protected int wallType;
	protected String texture;
	protected Type type;
	protected int index;
	
	public void setWall(int wt, int dir) {
		type = Type.WALL;
		directions = dir;
		wallType = wt;

		if(wt == FULL)
			index = 23;

		// Combinations not listed keep the previous index, which is 0 for a new sprite.
		if(wt == OUTSIDE) {
			if(dir == LEFT + UP)
				index = 0;
			else
			if(dir == UP)
				index = 1;
			else
			if(dir == RIGHT + UP)
				index = 2;
			else
			if(dir == LEFT)
				index = 10;
			else
			if(dir == RIGHT)
				index = 12;
			else
			if(dir == LEFT + DOWN)
				index = 20;
			else
			if(dir == DOWN)
				index = 21;
			else
			if(dir == RIGHT + DOWN)
				index = 22;
		}
		
		// INSIDE walls map RIGHT to 10 and LEFT to 12, the reverse of OUTSIDE.
		if(wt == INSIDE) {
			if(dir == LEFT + UP)
				index = 3;
			else
			if(dir == RIGHT + UP)
				index = 4;
			else
			if(dir == LEFT + DOWN)
				index = 13;
			else
			if(dir == RIGHT + DOWN)
				index = 14;
			else
			if(dir == RIGHT)
				index = 10;
			else
			if(dir == LEFT)
				index = 12;
			else
			if(dir == UP)
				index = 21;
			else
			if(dir == DOWN)
				index = 1;
		}
		
		initTexture();
	}

	/**
	 * FULL tiles match only wt FULL, for any direction; otherwise the kind must equal wt and share
	 * a bit with dir, so OUTSIDE with LEFT+DOWN matches dir LEFT. The type field is not checked.
	 */
	public boolean isWall(int wt, int dir) {
		if(wallType == FULL)
			return wt == wallType;
		else
			return wallType == wt && (directions & dir) != 0;
	}
	
	public void setWater(int wt, int dir) {
		type = Type.WATER;
		directions = dir;
		wallType = wt;
		
		// FULL water takes direction 0 or a two-side corner; setWater(FULL, 0) gives index 74,
		// "xtile_1_074.png".
		if(wt == FULL) {
			if(dir == 0)
				index = 74;
			else
			if(dir == LEFT + UP)
				index = 66;
			else
			if(dir == RIGHT + UP)
				index = 67;
			else
			if(dir == LEFT + DOWN)
				index = 76;
			else
			if(dir == RIGHT + DOWN)
				index = 77;
		}
		
		if(wt == OUTSIDE) {
			if(dir == LEFT + UP)
				index = 60;
			else
			if(dir == UP)
				index = 61;
			else
			if(dir == RIGHT + UP)
				index = 62;
			else
			if(dir == LEFT)
				index = 70;
			else
			if(dir == RIGHT)
				index = 72;
			else
			if(dir == LEFT + DOWN)
				index = 80;
			else
			if(dir == DOWN)
				index = 81;
			else
			if(dir == RIGHT + DOWN)
				index = 82;
		}

		if(wt == INSIDE) {
			if(dir == LEFT + UP)
				index = 63;
			else
			if(dir == RIGHT + UP)
				index = 65;
			else
			if(dir == LEFT + DOWN)
				index = 83;
			else
			if(dir == RIGHT + DOWN)
				index = 85;
			else
			if(dir == RIGHT)
				index = 75;
			else
			if(dir == LEFT)
				index = 73;
			else
			if(dir == UP)
				index = 64;
			else
			if(dir == DOWN)
				index = 84;
		}
		
		initTexture();
	}
	
	/**
	 * Same test as isWall, also without checking the type field.
	 */
	public boolean isWater(int wt, int dir) {
		if(wallType == FULL)
			return wt == wallType;
		else
			return wallType == wt && (directions & dir) != 0;
	}
	
	/**
	 * Keeps directions and wall kind from any earlier call.
	 */
	public void setGrass() {
		type = Type.GRASS;
		index = 11;
		initTexture();
	}
	
	public void initTexture() {
		texture = "xtile_1_" + spriteFormat.format(index) + ".png";
	}
	
	public String getTexture() {
		return texture;
	}
	
	public Type getType() {
		return type;
	}

	public int getWallType() {
		return wallType;
	}
	
	public int getDirections() {
		return directions;
	}
}

/*
 * Maps a soil edge mask of LEFT, UP, RIGHT and DOWN bits to a tile index and texture name.
 */
package com.torrinix.boat.model;

import java.text.DecimalFormat;

public class GroundSprite {
	public static final int LEFT = 1, UP=2, RIGHT=4, DOWN=8;

	protected DecimalFormat spriteFormat = new DecimalFormat("000");
	
	protected int directions;
	protected String texture;
	protected int index;
	
	public void setSoil(int dir) {
		directions = dir;
		
		// Only the four sides and the four two-side corners match; any other mask keeps the
		// previous index, 0 at first. LEFT+UP = 3 gives 30 and "xtile_1_030.png".
		if(dir == LEFT + UP)
			index = 30;
		else
		if(dir == UP)
			index = 31;
		else
		if(dir == RIGHT + UP)
			index = 32;
		else
		if(dir == LEFT)
			index = 40;
		else
		if(dir == RIGHT)
			index = 42;
		else
		if(dir == LEFT + DOWN)
			index = 50;
		else
		if(dir == RIGHT + DOWN)
			index = 52;
		else
		if(dir == DOWN)
			index = 51;

		initTexture();
	}
	
	public void initTexture() {
		texture = "xtile_1_" + spriteFormat.format(index) + ".png";
	}
	
	public String getTexture() {
		return texture;
	}
	
	public int getDirections() {
		return directions;
	}
}

package com.torrinix.boat.model;

/**
 * A block: its shape, dx by dy dots where 1 is filled, and its place x, y on the board in cells.
 * A level places a block by id alone; blocks.txt gives the shapes.
 */
public class Block {
	protected int id;
	protected int x;
	protected int y;
	protected int dx;
	protected int dy;
	protected int dots[][];
	protected String texture;

	public Block(int id, int x, int y) {
		this.id = id;
		this.x = x;
		this.y = y;
	}

	public Block(int id, int dx, int dy, int dots[][], String img) {
		this.id = id;
		this.dx = dx;
		this.dy = dy;
		this.dots = dots;
		this.texture = img;
	}

	public Block(Block block) {
		this(block.id, block.dx, block.dy, block.dots, block.texture);
		x = block.x;
		y = block.y;
	}

	public int getId() {
		return id;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getDx() {
		return dx;
	}

	public int getDy() {
		return dy;
	}

	public int getDot(int x, int y) {
		return dots[x][y];
	}

	public int[][] getDots() {
		return dots;
	}

	public String getTexture() {
		return texture;
	}

	/**
	 * True when a dot of 1 of this block, moved by dx, dy, lands on a dot of 1 of other.
	 */
	public boolean collide(int dx, int dy, Block other) {
		for (int i = 0; i < this.dx; i++)
			for (int j = 0; j < this.dy; j++) {
				int ox = x + i + dx - other.x;
				int oy = y + j + dy - other.y;
				if (dots[i][j] == 1 && ox >= 0 && oy >= 0 && ox < other.dx && oy < other.dy && other.dots[ox][oy] == 1)
					return true;
			}
		return false;
	}
}

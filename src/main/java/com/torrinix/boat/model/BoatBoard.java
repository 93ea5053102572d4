/*
 * Builds the playable board from a level: water and rock fields, a diagonal mask on each water
 * field, and blocks built from BlocksStorage templates. canMove and checkEOG then answer move and
 * end-of-game queries against this state.
 */
package com.torrinix.boat.model;

import com.torrinix.boat.level.LevelDefinition;
import com.torrinix.boat.model.fields.Field;

import java.util.ArrayList;

public class BoatBoard {
	protected Field fields[][];
	protected int dx, dy;
	
	protected BlocksStorage blocksStorage;
	protected ArrayList<Block> blocks = new ArrayList<Block>();
	
	public BoatBoard(LevelDefinition level, BlocksStorage blocksStorage) {
		dx = level.getDX();
		dy = level.getDY();
		
		fields = new Field[dx][dy];
		
		for(int x=0;x<dx;x++)
			for(int y=0;y<dy;y++) {
				fields[x][y] = null;
				
				// Board column x mirrors level column x-1; column 0 is empty except its top cell,
				// which is water with mask 8.
				if(x == 0) { 
					if(y == dy-1)
						fields[x][y] = new Field(Field.Type.WATER, 8);
				}
				else {
					Field f = level.getField(x-1, y);
					if(f != null && f.getType() == Field.Type.WATER)
						fields[x][y] = new Field(Field.Type.WATER, 15);
					else 
					if(f != null && f.getType() == Field.Type.ROCK)
						fields[x][y] = new Field(Field.Type.ROCK, 0);
				}
			}
		
		for(int x=0;x<dx;x++)
			for(int y=0;y<dy;y++) {
				if(fields[x][y] != null && fields[x][y].getType() == Field.Type.WATER) {
					// Bits mark diagonal water: 4 for (x+1,y+1), 8 for (x+1,y-1), 1 for (x-1,y+1),
					// 2 for (x-1,y-1); water at the first and last gives 6.
					int dir = 0;
					if(getField(x+1, y+1) != null && getField(x+1, y+1).getType() == Field.Type.WATER)
						dir += 4;
					if(getField(x+1, y-1) != null && getField(x+1, y-1).getType() == Field.Type.WATER)
						dir += 8;
					if(getField(x-1, y+1) != null && getField(x-1, y+1).getType() == Field.Type.WATER)
						dir += 1;
					if(getField(x-1, y-1) != null && getField(x-1, y-1).getType() == Field.Type.WATER)
						dir += 2;
					
					fields[x][y].setDirections(dir);
				}
			}
		
		this.blocksStorage = blocksStorage;
		for(Block bl : level.getBlocks()) {
			// A new Block is built from the template with the same id, and only x and y come from
			// the level.
			Block sourceBlock = blocksStorage.findBlock(bl.getId());
			Block newBlock = new Block(sourceBlock);
			newBlock.setX(bl.getX());
			newBlock.setY(bl.getY());
			blocks.add(newBlock);
		}
	}

	/**
	 * Sizes are doubled and every field stays null, so getField returns null everywhere.
	 */
	public BoatBoard(int dx, int dy) {
		blocks = new ArrayList<Block>();
		
		this.dx = dx*2;
		this.dy = dy*2;
		
		fields = new Field[this.dx+1][this.dy*2];
	}

	public ArrayList<Block> getBlocks() {
		return blocks;
	}

	public int getDX() {
		return dx;
	}

	public int getDY() {
		return dy;
	}
	
	public Field getField(int x, int y) {
		if(x < 0 || y < 0 || x >= dx || y >= dy)
			return null;
		else 
			return fields[x][y];
	}

	/**
	 * The game ends once any block with id 0 reaches column 0.
	 */
	public boolean checkEOG() {
		for(int i=0;i<blocks.size();i++) {
			Block bl = blocks.get(i);
			if(bl.getId() == 0 && bl.getX() == 0)
				return true;
		}
		return false;
	}
	
	/**
	 * Here dx and dy are the proposed offset and hide the size fields; a move is refused if the
	 * block would leave water or collide with any listed block.
	 */
	public boolean canMove(Block bl, int dx, int dy) {
		if (isOutOfBoard(bl, dx, dy))
			return false;

		for (int i = 0; i < blocks.size(); i++) {
			Block other = blocks.get(i);
			if (bl.collide(dx, dy, other))
				return false;
		}

		return true;
	}
	
	private boolean isOutOfBoard(Block bl, int dx, int dy) {
		for (int i = 0; i < bl.getDx(); i++) {
			for (int j = 0; j < bl.getDy(); j++) {
				int val = bl.getDots()[i][j];

				Field f = getField(bl.getX() + i + dx, bl.getY() + j + dy);

				// Only dots equal to 1 must land on a water field.
				if (val == 1 && (f == null || f.getType() != Field.Type.WATER)) {
					return true;
				}
			}
		}

		return false;
	}
}

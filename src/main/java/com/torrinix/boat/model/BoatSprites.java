/*
 * Builds a sprite grid four cells wider and taller than the board and fills it with open water. It
 * then paints a two-cell frame: the outer ring as OUTSIDE edges and the ring within as INSIDE
 * edges, each with the direction of its side and with corners. Finally it resets the top-left 2x2
 * to open water and puts edge tiles around it, which leaves a gap in the frame there.
 */
package com.torrinix.boat.model;

public class BoatSprites {
	protected int dx;
	protected int dy;
	
	protected Sprite[][] sprites;

	public BoatSprites(BoatBoard board) {
		dx = board.getDX()+4; //two additional columns on right and left sides
		dy = board.getDY()+4; //two additional rows on top and bottom sides
		
		sprites = new Sprite[dx][dy];
		
		for(int x=0;x<dx;x++)
			for(int y=0;y<dy;y++) {
				sprites[x][y] = new Sprite();
				sprites[x][y].setWater(Sprite.FULL, 0);
			}
		
		initialize(board);
	}

	public void initialize(BoatBoard board) {
		// Loops stop one short of each end so that corners are set separately below; later calls
		// overwrite earlier ones on the cells they share.
		for(int i=1;i<dx-1;i++) {
			sprites[i][0].setWater(Sprite.OUTSIDE, Sprite.DOWN);
			sprites[i][1].setWater(Sprite.INSIDE, Sprite.DOWN);
			
			sprites[i][dy-1].setWater(Sprite.OUTSIDE, Sprite.UP);
			sprites[i][dy-2].setWater(Sprite.INSIDE, Sprite.UP);
		}

		for(int i=1;i<dy-1;i++) {
			sprites[0][i].setWater(Sprite.OUTSIDE, Sprite.LEFT);
			sprites[1][i].setWater(Sprite.INSIDE, Sprite.LEFT);
			
			sprites[dx-1][i].setWater(Sprite.OUTSIDE, Sprite.RIGHT);
			sprites[dx-2][i].setWater(Sprite.INSIDE, Sprite.RIGHT);
		}
		
		sprites[0][0].setWater(Sprite.OUTSIDE, Sprite.LEFT+Sprite.DOWN);
		sprites[1][1].setWater(Sprite.INSIDE, Sprite.LEFT+Sprite.DOWN);

		sprites[dx-1][0].setWater(Sprite.OUTSIDE, Sprite.RIGHT+Sprite.DOWN);
		sprites[dx-2][1].setWater(Sprite.INSIDE, Sprite.RIGHT+Sprite.DOWN);

		sprites[dx-1][dy-1].setWater(Sprite.OUTSIDE, Sprite.RIGHT+Sprite.UP);
		sprites[dx-2][dy-2].setWater(Sprite.INSIDE, Sprite.RIGHT+Sprite.UP);
		
		// This must come after the edge and corner passes, because it overwrites tiles those
		// passes set.
		sprites[0][dy-1].setWater(Sprite.FULL, 0);
		sprites[0][dy-2].setWater(Sprite.FULL, 0);
		sprites[1][dy-1].setWater(Sprite.FULL, 0);
		sprites[1][dy-2].setWater(Sprite.FULL, 0);

		sprites[0][dy-3].setWater(Sprite.OUTSIDE, Sprite.LEFT+Sprite.UP);
		sprites[1][dy-3].setWater(Sprite.OUTSIDE, Sprite.RIGHT+Sprite.UP); 
		sprites[2][dy-1].setWater(Sprite.OUTSIDE, Sprite.LEFT+Sprite.UP);
		sprites[2][dy-2].setWater(Sprite.OUTSIDE, Sprite.LEFT+Sprite.DOWN); 
	}
	
	public int getDX() {
		return dx;
	}

	public int getDY() {
		return dy;
	}
	
	/**
	 * There is no bounds check; x runs from 0 to getDX()-1, and a 10x8 board gives 14x12 sprites.
	 */
	public Sprite getSprite(int x, int y) {
		return sprites[x][y];
	}
}

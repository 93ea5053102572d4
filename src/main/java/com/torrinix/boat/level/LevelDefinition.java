/*
 * Parses one level text file into a grid of water and rock fields plus a list of block placements,
 * which the getters expose once loadLevel has run. The first line gives the size, "fields=" lines
 * fill rows and "block=" lines add blocks.
 */
package com.torrinix.boat.level;

import com.torrinix.boat.model.Block;
import com.torrinix.boat.model.fields.Field;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class LevelDefinition {
	int level;
	
	int dx;
	int dy;
	
	Field fields[][];
	ArrayList<Block> blocks = new ArrayList<Block>();  
	
	public LevelDefinition(int level) {
		this.level = level;
	}

	public void loadLevel(InputStream stream) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
		String line = br.readLine();
		// Everything after the first five characters must be two comma-separated integers:
		// columns, then rows.
		String[] tc = line.substring(5).split(",");
		
		dx = Integer.parseInt(tc[0]);
		dy = Integer.parseInt(tc[1]);
		
		fields = new Field[dx][dy];
		int iy = 0;
		while(br.ready()) {
		  line = br.readLine().trim();
		  if(line == null || line.equals(""))
			  break;
		  if(line.startsWith("'"))
			  continue;
		  
		  if(line.startsWith("fields=")) {
			  String[] tcf = line.substring(7).split(" ");
			  // Modulo binds tighter than minus, so even rows read dx cells and odd rows dx-1;
			  // tokens other than "0" or "1" leave the cell null.
			  for(int i=0;i < dx-iy % 2;i++) {
				  Field f = null;
				  if(tcf[i].equals("0"))
					  f = new Field(Field.Type.WATER, 15);
				  else
				  if(tcf[i].equals("1"))
					  f = new Field(Field.Type.ROCK, 0);
				  
				  // The first fields row lands at y = dy-1, so rows in the file run from top to
				  // bottom.
				  fields[i][dy - iy - 1] = f;
			  }
			  iy++;
		  }
		  
		  if(line.startsWith("block=")) {
			  String[] tcb = line.substring(6).split(",");
			  Block block = new Block(Integer.parseInt(tcb[0]), Integer.parseInt(tcb[1]), Integer.parseInt(tcb[2]));
			  blocks.add(block);
		  }
		}
	}
	
	public int getLevel() {
		return level;
	}
	
	public int getDX() {
		return dx;
	}

	public int getDY() {
		return dy;
	}

	public Field[][] getFields() {
		return fields;
	}
	
	public Field getField(int x, int y) {
		if(x < 0 || y < 0 || x >= dx || y >= dy)
			return null;
		else 
			return fields[x][y];
	}
	
	public ArrayList<Block> getBlocks() {
		return blocks;
	}
}

/*
 * Reads block shapes from the blocks.txt asset into templates that findBlock looks up by id. Each
 * entry must come in order as "block=id", then "size=dx,dy", then dy "data=" rows of dx
 * space-separated integers, and finally "img=name", which creates the Block. An IOException prints
 * a trace and keeps the blocks read so far.
 */
package com.torrinix.boat.model;

import android.app.Activity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class BlocksStorage {
	protected ArrayList<Block> blocks = new ArrayList<Block>(); 
	
	public BlocksStorage(Activity act) {
		try (InputStream stream = act.getAssets().open("blocks.txt")) {
			BufferedReader br = new BufferedReader(new InputStreamReader(stream));
			
			int iy = 0;
			int id = 0;
			int dx = 0;
			int dy = 0;
			
			int dots[][] = null;
			
			while(br.ready()) {
				String line = br.readLine().trim();
				if(line.length() == 0)
					continue;

				if(line.startsWith("block=")) {
					iy = 0;
					dx = 0;
					dy = 0;
					id = Integer.parseInt(line.substring(6));
				}

				if(line.startsWith("size=")) {
					String[] tc = line.substring(5).split(",");
					dx = Integer.parseInt(tc[0]);
					dy = Integer.parseInt(tc[1]);
					dots = new int[dx][dy];
				}
	
				if(line.startsWith("data=")) {
					String[] tc = line.substring(5).split(" ");
					for(int ix = 0;ix < dx;ix++)
						dots[ix][dy - iy - 1] = Integer.parseInt(tc[ix]);
					iy++;
				}

				if(line.startsWith("img=")) {
					String img = line.substring(4);
					Block bl = new Block(id, dx, dy, dots, img);
					blocks.add(bl);
				}
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public ArrayList<Block> getBlocks() {
		return blocks;
	}

	/**
	 * Linear search that returns the first block with this id, or null.
	 */
	public Block findBlock(int id) {
		for(Block b : blocks)
			if(b.getId() == id)
				return b;
		return null;
	}
}

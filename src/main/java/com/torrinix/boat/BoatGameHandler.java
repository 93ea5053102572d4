/*
 * Runs one level of a block-sliding puzzle: it builds the board for the activity's current level,
 * lays out a square-celled grid for portrait or landscape screens, and draws terrain sprites,
 * fields, resting blocks and up to two held blocks each frame. Touch input goes through pickBlock,
 * moveBlock and dropBlock, which take a block off the board lists, shift it one cell at a time and
 * put it back. onRun advances the timer and checks for completion. All shared state is changed and
 * drawn under this object's monitor, so a frame never sees the block lists half updated.
 */
package com.torrinix.boat;

import com.torrinix.boat.level.LevelDefinition;
import com.torrinix.boat.model.Block;
import com.torrinix.boat.model.BlocksStorage;
import com.torrinix.boat.model.BoatBoard;
import com.torrinix.boat.model.BoatSprites;
import com.torrinix.boat.model.Sprite;
import com.torrinix.boat.model.fields.Field;
import com.torrinix.boat.settings.Settings;
import com.torrinix.game.GameHandler;
import com.torrinix.game.holder.ColorRGBA;
import com.torrinix.game.objects.Button;
import com.torrinix.game.objects.Resizable2DTextureObject;
import com.torrinix.game.objects.Text;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public class BoatGameHandler extends GameHandler {
	protected static int id = 3000;

	protected static final String FONT="font_woodebox.png";
	protected BoatActivity act;
	/**
	 * Amount a held block's texture grows on pick and shrinks on drop; onDraw shifts it by 5, half
	 * of this, so the enlarged image stays centred.
	 */
	protected static final int PICK_SIZE=10;
	protected static final float FONT_SIZE_BIG=1.5f;
	protected static final float FONT_SIZE=0.5f;
	protected Resizable2DTextureObject header;
	protected Text textLevel, textTime, textSuccess, textAllLevels1, textAllLevels2;
	protected long time=0;
	protected DecimalFormat timeFormat=new DecimalFormat("00");
	protected BoatBoard gameBoard;
	protected BoatSprites gameSprites;
	protected Button back, next;
	protected Resizable2DTextureObject sprite;
	/**
	 * One texture per resting block, kept at the same index as gameBoard.getBlocks(); pickBlock
	 * removes from both at one index and dropBlock appends to both, so the pairing holds.
	 */
	protected ArrayList<Resizable2DTextureObject> blocks=new ArrayList<Resizable2DTextureObject>();
	/**
	 * Size of one grid cell in map units; reinitGraphics always makes the two values equal.
	 */
	protected float dx=0,dy=0;
	protected float xstart=-5f, ystart=70;
	/**
	 * Two independent held-block slots; the caller chooses the slot index, and a null entry means
	 * the slot is empty.
	 */
	protected Block pickedBlock[]=new Block[2];
	protected Resizable2DTextureObject pickedTexture[]=new Resizable2DTextureObject[2];
	protected float pickedX[]=new float[2];
	protected float pickedY[]=new float[2];
	protected float pickedDX[]=new float[2];
	protected float pickedDY[]=new float[2];
	/**
	 * Animation offset of a held block towards its next cell; it is reset to zero once the move is
	 * committed.
	 */
	protected float moveX[]=new float[2];
	protected float moveY[]=new float[2];
	protected Resizable2DTextureObject shadow_rectangle;
	
	protected static final int BUTTON_BACK=1;
	protected static final int BUTTON_NEXT=2;
	
	@Override
	public void init() {
		game.map.disableDCollisionChecks();
		game.map.allow2DResize(320,480);
		game.map.initializeEmptyMap(0,0,0);
		game.clearColor=new ColorRGBA(0.25f,0.67f,0.74f,1f);
		act=(BoatActivity)activity;
		LevelDefinition levelDef=act.getLevels().getLevel(act.getActualLevel());
		BlocksStorage storage=new BlocksStorage(act);
		gameBoard=new BoatBoard(levelDef,storage);
		gameSprites=new BoatSprites(gameBoard);
		textLevel=new Text(game.getMap(), 10,450,120,20,"LEVEL "+levelDef.getLevel(),FONT,FONT_SIZE);
		textTime=new Text(game.getMap(), 170,450,120,20,"",FONT,FONT_SIZE);
		textSuccess=new Text(game.getMap(), 160,240,320,20,"COMPLETED!",FONT,FONT_SIZE_BIG,Text.Align.CENTER);
		textAllLevels1=new Text(game.getMap(), 160,75,320,20,"ALL LEVELS FINISHED!",FONT,FONT_SIZE,Text.Align.CENTER);
		textAllLevels2=new Text(game.getMap(), 160,60,320,20,"WAIT FOR NEXT UPDATE",FONT,FONT_SIZE,Text.Align.CENTER);
		back=new Button(game.getMap(), BUTTON_BACK,10,10,80,30,"button_rectangle.png","BACK",FONT,FONT_SIZE);
		game.map.addObject(back);
		// The NEXT button is created here but only added to the map by levelCompleted.
		next=new Button(game.getMap(), BUTTON_NEXT,200,10,80,30,"button_rectangle.png","NEXT",FONT,FONT_SIZE);
		
		time=0;
		header=new Resizable2DTextureObject(game.getMap(), 0,0,320,40,"button_rectangle.png");
		sprite=new Resizable2DTextureObject(game.getMap(), 0,0,dx+1,dy+1,"");
		blocks.clear();
		// A block still held when the last level was left is not carried into this one.
		pickedBlock[0]=pickedBlock[1]=null;
		pickedTexture[0]=pickedTexture[1]=null;
		for (int i=0;i<gameBoard.getBlocks().size();i++) {
			Block bl=gameBoard.getBlocks().get(i);
			blocks.add(new Resizable2DTextureObject(game.getMap(), 0,0,0,0,bl.getTexture()));
		}
		// The textures are sized here with the initial zero cell size; onSurfaceChanged then
		// computes the real layout and sizes them again.
		initBlocks();
		shadow_rectangle=new Resizable2DTextureObject(game.getMap(), 5,185,310,120,"shadow_rectangle.png");
		this.onSurfaceChanged();
	}


	public void reinitGraphics() {
		xstart=0;
		ystart=0;
		if (game.getScreenDX()>game.getScreenDY()) {
			game.map.allow2DResize(480,320);
			// The cell size is the free area divided by the grid count plus 0.5, then both axes
			// take the smaller value; in portrait with a 13 by 16 grid, dx=25.5 and dy=30.5 become
			// 25.5, giving xstart=(325-331.5)/2-5=-8.25 and ystart=(480-408)/2-10=26.
			dx=(400/gameSprites.getDX())+0.5f;
			dy=320/gameSprites.getDY()+0.5f;			
			
			if (dx>dy) dx=dy; else if (dy>dx) dy=dx;
			xstart=(400-gameSprites.getDX()*dx)/2+dx+40f;
			ystart=(320-gameSprites.getDY()*dy)/2-15f;
		
			header.setResizedX(3);header.setResizedY(260);header.setResizedDX(90);header.setResizedDY(55);
			textLevel.setResizedX(8);textLevel.setResizedY(293);
			textTime.setResizedX(8);textTime.setResizedY(266);
			shadow_rectangle.setResizedX(80);shadow_rectangle.setResizedY(110);
			textSuccess.setResizedX(240);textSuccess.setResizedY(160);
			textAllLevels1.setResizedX(240);textAllLevels1.setResizedY(40);
			textAllLevels2.setResizedX(240);textAllLevels2.setResizedY(15);
			next.setResizedX(5);next.setResizedY(40);
			back.setResizedX(5);back.setResizedY(0);
		} else {
			game.map.allow2DResize(320,480);
			dx=(325/gameSprites.getDX())+0.5f;
			dy=480/gameSprites.getDY()+0.5f;
			if (dx>dy) dx=dy; else if (dy>dx) dy=dx;
			xstart=(325-gameSprites.getDX()*dx)/2-5f;
			ystart=(480-gameSprites.getDY()*dy)/2-10;
		
			header.setResizedX(10);header.setResizedY(440);header.setResizedDX(300);header.setResizedDY(35);
			textLevel.setResizedX(30);textLevel.setResizedY(450);
			textTime.setResizedX(190);textTime.setResizedY(450);
			shadow_rectangle.setResizedX(5);shadow_rectangle.setResizedY(185);
			textSuccess.setResizedX(160);textSuccess.setResizedY(240);
			textAllLevels1.setResizedX(160);textAllLevels1.setResizedY(65);
			textAllLevels2.setResizedX(160);textAllLevels2.setResizedY(50);
			next.setResizedX(200);next.setResizedY(10);
			back.setResizedX(10);back.setResizedY(10);
		}
		// Positions set above only take effect after reInitResize.
		back.reInitResize();next.reInitResize();
		header.reInitResize();
		sprite.reInitResize();
	}
	
	
	@Override
	public void onSurfaceChanged() {
		reinitGraphics();
		sprite.reInitResize();
		// Tiles are one unit larger than a cell, so neighbouring tiles overlap and leave no gap.
		sprite.setResizedDX(dx+1);
		sprite.setResizedDY(dy+1);
		initBlocks();
		textLevel.reInitResize();
		textTime.reInitResize();
		textSuccess.reInitResize();
		shadow_rectangle.reInitResize();
		textAllLevels1.reInitResize();textAllLevels2.reInitResize();
		
	}
	

	protected void initBlocks() {
		for (int i=0;i<gameBoard.getBlocks().size();i++) {
			Block block=gameBoard.getBlocks().get(i);
			Resizable2DTextureObject img=blocks.get(i);
			img.setTexture(block.getTexture());
			img.reInitResize();
			// A block spanning several cells is sized to its cell count times the cell size, plus
			// the same one-unit overlap.
			img.setResizedDX(block.getDx()*dx+1);
			img.setResizedDY(block.getDy()*dy+1);

		}
	}

	/**
	 * Picks the block with a filled dot whose centre lies closest to the touch, ignoring any dot
	 * 100 units or more away. With cell size 40 and xstart 0, a block at grid x 0 has its origin
	 * at (0+2)*40-20=60 and its first dot's centre at 80. The chosen block leaves both board lists
	 * and is kept in the slot, so it is drawn separately until dropBlock returns it.
	 */
	public boolean pickBlock(int index, float touchX, float touchY) {
		synchronized (this) {
			int indexFound=-1;
			float dist1=100f;
			float xx=0,yy=0;
			for (int i=0;i<gameBoard.getBlocks().size();i++) {
				Block block=gameBoard.getBlocks().get(i);
				// Same origin formula as the block drawing in onDraw, so the hit test matches what
				// is on screen.
				float x=xstart+(block.getX()+2)*dx-dx/2f;
				float y=ystart+(block.getY()+3)*dy-dy/2f;
				for (int dotx=0;dotx<block.getDx();dotx++) {
					for (int doty=0;doty<block.getDy();doty++) {
						if (block.getDot(dotx, doty)==1) {
							float dx2=dotx*dx+dx/2f;
							float dy2=doty*dy+dy/2f;
							float xcenter=touchX-x-dx2;
							float ycenter=touchY-y-dy2;
							float dist=(float)Math.sqrt(xcenter*xcenter+ycenter*ycenter);
							if (dist<dist1) {
								indexFound=i;
								xx=x;yy=y;
								dist1=dist;
							}
						}

					}
				}
			}
			if (indexFound>-1) {
				pickedBlock[index]=gameBoard.getBlocks().get(indexFound);
				pickedTexture[index]=blocks.get(indexFound);
				// The enlargement is undone by dropBlock.
				pickedTexture[index].setResizedDX(pickedTexture[index].getResizedDX()+PICK_SIZE);
				pickedTexture[index].setResizedDY(pickedTexture[index].getResizedDY()+PICK_SIZE);
				// The offset between the touch and the block origin; subtracting it again gives
				// pickedX equal to the block origin.
				pickedDX[index]=touchX-xx;
				pickedDY[index]=touchY-yy;
				pickedX[index]=touchX-pickedDX[index];
				pickedY[index]=touchY-pickedDY[index];			
				moveX[index]=0;
				moveY[index]=0;
				gameBoard.getBlocks().remove(indexFound);
				blocks.remove(indexFound);
				return true;
			}
			return false;
		}
	}
	
	/**
	 * An empty slot counts as able to move, so the result depends only on the blocks actually
	 * held; parameters dx and dy are a direction and shadow the cell-size fields.
	 */
	public boolean canMove(int dx, int dy) {
		synchronized (this) {
			boolean result1,result2;
			if (pickedBlock[0]!=null) result1=gameBoard.canMove(pickedBlock[0], dx, dy);
			else result1=true;
			if (pickedBlock[1]!=null) result2=gameBoard.canMove(pickedBlock[1], dx, dy);
			else result2=true;
			return result1 && result2;
		}
	}

	
	/**
	 * perc is the fraction of a one-cell step. With cell size 40, direction (1,0) and perc 0.5 the
	 * drawn offset is 20; once perc reaches 0.6 the grid position changes by one cell, pickedX
	 * grows by 40, the offset is cleared and true is returned. It returns false when either held
	 * block is blocked or the step is not yet committed.
	 */
	public boolean moveBlock(int dx, int dy, float perc) {
		synchronized (this) {
			if (canMove(dx,dy)) {
				boolean result=false;
				for (int i=0;i<2;i++) {
					if (pickedBlock[i]!=null) {
						moveX[i]=this.dx*perc*dx;
						moveY[i]=this.dy*perc*dy;
						if (perc>=0.6) {
							pickedBlock[i].setX(pickedBlock[i].getX()+dx);
							pickedBlock[i].setY(pickedBlock[i].getY()+dy);
							pickedX[i]+=this.dx*dx;
							pickedY[i]+=this.dy*dy;
							moveX[i]=0;
							moveY[i]=0;
							result=true;
						}
					}
				}
				return result;
			} else return false;
		}
	}
	
	public boolean dropBlock(float x, float y) {
		synchronized (this) {
			for (int i=0;i<2;i++) {
				if (pickedBlock[i]!=null) {
					pickedTexture[i].setResizedDX(pickedTexture[i].getResizedDX()-PICK_SIZE);
					pickedTexture[i].setResizedDY(pickedTexture[i].getResizedDY()-PICK_SIZE);
					// The block comes back at the grid cell moveBlock left it in, appended to both
					// lists together to keep their indexes paired.
					gameBoard.getBlocks().add(pickedBlock[i]);
					blocks.add(pickedTexture[i]);
					pickedBlock[i]=null;
					pickedTexture[i]=null;
				}
			}
			return false;
		}
	}

	/**
	 * Moving to status 5 stops onRun from calling this again, so the level is completed once.
	 */
	public void checkEOG() {
		if (gameBoard.checkEOG()) {
			game.setStatus(5);
			this.levelCompleted();
		}
	}

	public void levelCompleted() {
		// Advances the current level and records it in Settings only when it passes the highest
		// level already saved.
		if (act.getActualLevel()<=act.getLevels().getLevelsCount()) {
			act.setActualLevel(act.getActualLevel()+1);
			if (act.getActualLevel()>Settings.getInstance().getLevel()) {
				Settings.getInstance().setLevel(act.getActualLevel());
				Settings.getInstance().saveSettings(act);
			}
		}
		// After the last level the current level exceeds the count, so no NEXT button appears and
		// onDraw shows the all-levels message instead.
		if (act.getActualLevel()<=act.getLevels().getLevelsCount()) {
			game.getMap().addObject(next);
		}
	}
	

	public void nextLevel() {
		act.play();
	}

	@Override
	public boolean onRun(long millis) {
		// Caps one frame's time at one second, so a long stall adds at most a second to the timer.
		if (millis>1000) millis=1000;
		if (game.isPaused()) return false;
		synchronized (this) {
			switch (game.getStatus()) {
				// Status 3 is the only state in which time runs and completion is checked.
				case 3:
					time+=millis;
					checkEOG();
					// time is in milliseconds; 125000 gives 125000/60000=2 minutes and
					// (125000%60000)/1000=5 seconds, shown as TIME 02:05.
					textTime.setText("TIME "+timeFormat.format(time/60000)+":"+timeFormat.format((time%60000)/1000));
					break;
			}
			return true;
		}
	}

	@Override
	public void onDraw(GL10 gl) {
		synchronized (this) {
			game.standardDraw(gl);
			float spritex=0,spritey=0;
			// Layers are drawn back to front: terrain sprites, fields, resting blocks, held
			// blocks, header and texts, then the completion overlay on top.
			for (int x=0;x<gameSprites.getDX();x++)
				for (int y=0;y<gameSprites.getDY();y++) {
					Sprite spr=gameSprites.getSprite(x,y);
					spritex=xstart+x*this.dx;
					spritey=ystart+y*this.dy;
					sprite.setResizedX(spritex);
					sprite.setResizedY(spritey);
					sprite.setTexture(spr.getTexture());
					sprite.draw(gl);
					
				}
			for (int x=0;x<gameBoard.getDX();x++)
				for (int y=0;y<gameBoard.getDY();y++) {
					Field field=gameBoard.getField(x,y);
					if (field!=null) {
						// Fields sit one cell right and two up from the sprite grid, centred by
						// half a cell.
						spritex=xstart+(x+1)*this.dx+this.dx/2f;
						spritey=ystart+(y+2)*this.dy+this.dy/2f;
						sprite.setResizedX(spritex);
						sprite.setResizedY(spritey);
						sprite.setTexture(field.getTexture());
						sprite.draw(gl);
					}
				}
			for (int i=0;i<gameBoard.getBlocks().size();i++) {
				Block block=gameBoard.getBlocks().get(i);
				// Resting blocks use the same origin as pickBlock's hit test.
				spritex=xstart+(block.getX()+2)*this.dx-this.dx/2f;
				spritey=ystart+(block.getY()+3)*this.dy-this.dy/2f;
				blocks.get(i).setResizedX(spritex);
				blocks.get(i).setResizedY(spritey);
				blocks.get(i).draw(gl);
			}
			for (int i=0;i<2;i++) {
				if (pickedBlock[i]!=null) {
					spritex=pickedX[i]+moveX[i];
					spritey=pickedY[i]+moveY[i];
					// Held blocks are drawn at their tracked position plus the animation offset.
					pickedTexture[i].setResizedX(spritex-5);
					pickedTexture[i].setResizedY(spritey-5);
					pickedTexture[i].draw(gl);
				}
			}
			header.draw(gl);
			textLevel.draw(gl);
			textTime.draw(gl);
			// The completion overlay is drawn only in status 5, set by checkEOG.
			if (game.isStatus(5)) {
				if (act.getActualLevel()>act.getLevels().getLevelsCount()) {
					textAllLevels1.draw(gl);
					textAllLevels2.draw(gl);
				}
				shadow_rectangle.draw(gl);
				textSuccess.draw(gl);
			}
			
		}
	}



}

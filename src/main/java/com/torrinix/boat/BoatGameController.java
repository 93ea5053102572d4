/*
 * Turns raw touch events into block picks, diagonal moves and drops on the BoatGameHandler, and
 * routes its buttons. Two pointer slots hold finger ids, with -1 meaning free. Only the first
 * finger drags a block: its press point becomes the drag origin, and each ACTION_MOVE compares the
 * current point against it. The origin resets after a move is handled, or when the move is not
 * allowed.
 */
package com.torrinix.boat;

import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;

import com.torrinix.game.GameController;
import com.torrinix.game.GameHandler;
import com.torrinix.game.Graphics2D;
import com.torrinix.game.objects.Button;

public class BoatGameController extends GameController {
	
	/**
	 * Drag length below which nothing moves; MOVE_DISTANCE2 scales the length above it into a 0..1
	 * share.
	 */
	protected static final int MOVE_DISTANCE = 15;
	protected static final int MOVE_DISTANCE2 = 60;
	
	protected BoatGameHandler game;	
	protected boolean pickedBlock = false;
	protected float startx,starty;
	protected int direction = 0;
	
	int pointerId1 = -1;
	int pointerId2 = -1;
	
	@Override
	public void setHandler(GameHandler handler) {
		super.setHandler(handler);
		// The handler must be a BoatGameHandler or this cast throws.
		game = (BoatGameHandler)handler;
	}
	
	@Override
	public void onClick(Button object) {
		// check what was pressed
		switch (object.getID())
		{
		case BoatGameHandler.BUTTON_BACK:
			onBackPressed();
			break;
		case BoatGameHandler.BUTTON_NEXT:
			game.nextLevel();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onTouch(MotionEvent event) {
		boolean bClick = super.onTouch(event);
		
		if (!bClick)
		{			
			// get pointer index from the event object
			int action = MotionEventCompat.getActionMasked(event);
			int pointerIndex = MotionEventCompat.getActionIndex(event);			        
			int pointerId = event.getPointerId(pointerIndex);		

		    // Screen to game coordinates: the shift is removed and the ratio divided out, and y is
		    // flipped so it grows upward. Both values are then divided by the map resize ratio and
		    // truncated to whole units.
		    float x = (event.getX(pointerIndex)-Graphics2D.shiftX)/Graphics2D.ratioX;
		    float y = (handler.game.getHeight()-event.getY(pointerIndex)-Graphics2D.shiftY)/Graphics2D.ratioY;
		    
			x = (int)(x/game.game.map.getResizeRatioX());
			y = (int)(y/game.game.map.getResizeRatioY());
			
			switch (action)
			{
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_DOWN:			
				// decide which finger will move the block
				pointerIndex = -1;
				// The new finger takes the first free slot, and pickBlock receives slot 0 or 1; a
				// third finger gets no slot and picks nothing.
				if (pointerId1==-1)
				{
					pointerId1 = pointerId;
					pointerIndex = 0;
				}
				else if (pointerId2==-1)
				{
					pointerId2 = pointerId;
					pointerIndex = 1;					
				}
				if (pointerIndex!=-1 && game.game.isStatus(3))
				{
					if (game.pickBlock(pointerIndex, x, y))
						// now block is picked and start coordinates
						// are recorded
						if (pointerId1==pointerId)
						{
							pickedBlock = true;		
							startx = x;
							starty = y;
							direction = 0;														
						}
				}
				break;
			case MotionEvent.ACTION_MOVE:				
				if (game.game.isStatus(3) && pickedBlock)
				{
					// find coordinates of the pointer holding the block
					int n = event.getPointerCount();
					// If the first finger is missing from this event, x and y keep the values
					// computed above for the event's action index.
					for (int i=0;i<n;i++)
					{
						pointerIndex = i;
						pointerId = event.getPointerId(pointerIndex);
						
						if (pointerId==pointerId1)
						{
						    x = (event.getX(i)-Graphics2D.shiftX)/Graphics2D.ratioX;
						    y = (handler.game.getHeight()-event.getY(i)-Graphics2D.shiftY)/Graphics2D.ratioY;					
							x = (int)(x/game.game.map.getResizeRatioX());
							y = (int)(y/game.game.map.getResizeRatioY());
							break;
						}
					}
					
					// calculate difference between start and newest position
					float dx = x-startx;
					float dy = y-starty;
					float distance = (float) Math.sqrt(dx*dx+dy*dy);		
					// Example: a 45-unit drag gives (45-15)/60 = 0.5; 10 gives a negative value
					// clamped to 0, and 100 gives 1.25 clamped to 1.
					float share = (distance-MOVE_DISTANCE)/MOVE_DISTANCE2;
					if (share < 0)
						share = 0;
					else if (share > 1)
						share = 1;
					
					// now using dx,dy find the right direction and move
					if (distance>MOVE_DISTANCE && dx>0 && dy>0)
					{
						direction = 1;
						if (game.canMove(1,1) && !game.moveBlock(1, 1, share))
							break;
						startx = x;
						starty = y;
						direction = 0;
					}
					else if (distance>MOVE_DISTANCE && dx>0 && dy<0)
					{
						direction = 2;
						if (game.canMove(1,-1) && !game.moveBlock(1, -1, share))
							break;
						startx = x;
						starty = y;
						direction = 0;
					}
					else if (distance>MOVE_DISTANCE && dx<0 && dy>0)
					{
						direction = 3;
						if (game.canMove(-1,1) && !game.moveBlock(-1, 1, share))
							break;
						startx = x;
						starty = y;
						direction = 0;
					}					
					else if (distance>MOVE_DISTANCE && dx<0 && dy<0)
					{
						direction = 4;
						if (game.canMove(-1,-1) && !game.moveBlock(-1, -1, share))
							break;
						startx = x;
						starty = y;
						direction = 0;
					}					
					else if (distance>MOVE_DISTANCE2*2)
					{
						// too much moved, put it to correct position
						// and exit move mode
						game.dropBlock(x,y);
						pickedBlock = false;						
					}
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				// Lifting the first finger drops the held block, also when the level has ended
				// meanwhile, and clears both pointer slots, also when the touch picked nothing.
				if (pointerId1==pointerId)
				{
					if (pickedBlock)
						game.dropBlock(x,y);
					pickedBlock = false;
					pointerId1 = -1;
					pointerId2 = -1;
				}
				break;				
			default:
				break;
			}			
		}
		
		// Every touch is reported as consumed, whether or not it was a click.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// back pressed
		if (game.game.previousStatus == 12)
			((BoatActivity)handler.activity).levelList();
		else
			((BoatActivity)handler.activity).mainMenu();
	}


}

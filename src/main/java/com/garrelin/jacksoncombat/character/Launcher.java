package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;
import com.garrelin.jacksoncombat.map.TileMap;

import java.lang.reflect.Constructor;

/**
 * Rises two frame heights above its start, drops back, then spawns or restarts a single Wanderer
 * and stays parked at the start.
 */
public class Launcher extends Entity {
	private float startY, limitY;
	private Player2 player = null;
	private TileMap stage = null;
	private Wanderer item = null;
	private boolean started = false;
	private boolean retracting = false;
	
	public Launcher(Animation2 anim){
		super(anim);
	}
	
	public float getSpeedScale() {
		return super.getSpeedScale() * 4f/5f;
	}
	
	@Override
	public void update(long elapsedTime) {
		// Remember the starting height on the first update
		if (startY == 0) {
			startY = this.getPosY();
			// For example, a start of 400 and a frame height of 32 give a limit of 336.
			limitY = startY - this.getFrameHeight()*2;
		}
		
		// Stay in place once the item has been spawned
		if (retracting) {
			this.setPosY(startY);
			this.setVelY(0);
		} else {
			// Turn back at the upper limit and stop on returning to the start
			if (this.getPosY() < limitY) {
				this.setVelY(this.getSpeedScale());
			}
			
			// On dropping past the start it snaps back, allows a new launch and releases the
			// item.
			if (this.getVelY() > 0 && this.getPosY() > startY) { 
				this.setVelY(0);
				this.setPosY(startY);
				started = false;
				spawnItem();
			}
		}
		
		super.update(elapsedTime);
	}
	
	public void setStage(TileMap stage) {
		this.stage = stage;
	}
	
	public void setItem(Wanderer item) {
		this.item = item;
	}
	
	public void setPlayer(Player2 player) {
		this.player = player;
	}
	
	public void launch() {
		// Ignored until the launcher has returned to its start.
		if (started)
			return;
		
		this.setVelY(-this.getSpeedScale());
		started = true;
	}
	
	public void spawnItem() {
		retracting = true;
		
		// Create the item the first time
		if (item == null) {
			// Pick the item type from the player's form
			int form = player.getForm();
			// A gun for forms 0, 3 and 4, and a mushroom otherwise.
			if (form == 0 || form == 4 || form == 3)
				item = (Wanderer) LevelLoader.getGunSprite();
			else
				item = (Wanderer) LevelLoader.getMushroomSprite();
			
			// Stored as the restart point. restart moves it there only while its posX is negative.
			item.setX( this.getPosX() );
			item.setY( this.getPosY() - this.getFrameHeight() );
			
			// It is added to the stage later, on the handler's thread, while restart runs at once
			// in this update.
			GameView.getCurHandler().post(new Runnable() { 
	    		public void run() {
	    			stage.addSprite( item );
	    		}
			});
		}
		
		// Restart the item
		if (item != null) {
			item.restart();
		} 
	}
	
	public float getStartY() {
		return startY;
	}

	// Start and limit y are not copied
	public Object clone() {
		// Only the animation is cloned. The player, stage, item and start values are not
		// carried over.
		Object clone = null;
		Constructor<?> constructor = this.getClass().getConstructors()[0];
		try {
			clone = constructor.newInstance( new Object[] { currentState.clone() } );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return clone;
	}
}

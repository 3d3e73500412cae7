/*
 * An entity that stays put until activate is called. After that, once 800 ms have passed, it
 * starts falling at a rate picked from the screen layout and density, and it reports finished once
 * it is below the screen. update moves it by velY per call rather than per millisecond, so the
 * fall speed depends on how often update runs.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.screen.ScreenMetrics;

import java.lang.reflect.Constructor;

public class Dasher extends Entity {
	private int timer = 0;
	private boolean active = false;
	private boolean finished = false;
	
	public Dasher(Animation2 anim){
		super(anim);
	}

	/**
	 * Fall distance per update, chosen by the layout size and density bucket. Any combination not
	 * listed gives 0, so the dasher never falls. On two entries, screens at least 1024 wide get a
	 * larger value.
	 */
	public float getSpeedScale() {
		int size = GameView.layoutSize;
		int density = GameView.densityBucket;
		float scale = 0.0f;
		
		if (size == 0) {
			if (density == 0 || density == 1) {
				scale = 0.5f;
			} else if (density == 2) {
				scale = 1.5f;
			} else if (density == 3) {
				scale = 3.0f;
			}
		} else if (size == 1) {
			if (density == 0) {
				scale = 0.5f;
			} else if (density == 1) {
				scale = 0.68f;
			} else if (density == 2) {
				scale = 1.6f;
				if (ScreenMetrics.getScreenWidth() >= 1024f)
					scale = 3f;
			} else if (density == 3) {
				scale = 5f;
			}
		} else if (size == 2) {
			if (density == 0) {
				scale = 1.5f;
			} else if (density == 1) {
				scale = 2.0f;
			} else if (density == 2) {
				scale = 1.7f;
			} else if (density == 3) {
				scale = 14f;
			}
		} else if (size == 3) {
			if (density == 0) {
				scale = 0.1f;
			} else if (density == 1) {
				scale = 3;
				if (ScreenMetrics.getScreenWidth() >= 1024f)
					scale = 6;
			} else if (density == 2) {
				scale = 1f;
			} else if (density == 3) {
				scale = 3f;
			}
		}
		
		return scale;
	}
	
	@Override
	public void update(long elapsedTime) {
		if (active) {
			timer += elapsedTime;
			if (timer >= 800)
				this.setVelY(getSpeedScale());
		}
		 
		this.setPosY( this.getPosY() + this.getVelY() );
		currentState.update(elapsedTime);
		
		// finished is never cleared by this class once set.
		if (this.getPosY() > GameView.screenHeight)
			finished = true;
	}
	
	public void activate() {
		active = true;
	}
	
	public boolean isFinished() {
		return finished;
	}
	
	public Object clone() {
		Object clone = null;
		Constructor<?> constructor = this.getClass().getConstructors()[0];
		try {
			// The first public constructor must take a single animation; on failure the exception
			// is printed and null is returned.
			clone = constructor.newInstance( new Object[] { currentState.clone() } );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Timers are not copied.
		return clone;
	}

}

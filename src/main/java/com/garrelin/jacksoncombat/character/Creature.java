/*
 * Base for simple animated entities that clone themselves by calling the first public constructor
 * of the runtime class with a copy of the current animation. Flipbook shows its first animation
 * while frame is 0. While frame is 1 it shows the second animation and rises each update, then
 * switches to frame 2 after duration milliseconds, where update stops doing anything.
 */
package com.garrelin.jacksoncombat.character;

import java.lang.reflect.Constructor;

public abstract class Creature extends Entity {
	public Creature(Animation2 anim){
		super(anim);
	}
	
	public Object clone() {
		Object clone = null;
		Constructor<?> constructor = this.getClass().getConstructors()[0];
		try {
			// If that constructor does not take a single animation, or it fails, the exception is
			// printed and null is returned.
			clone = constructor.newInstance( new Object[] { currentState.clone() } );
		} catch (Exception e) {
			e.printStackTrace();
		}
		return clone;
	}
	
	/**
	 * Does nothing but stand.
	 */
	public static class Idle extends Creature {
		public Idle(Animation2 anim){
			super(anim);
		}
	}
	
	public static class Flipbook extends Creature {
		public int duration = 800;
		private int elapsed; 
		private int frame = 0;
		private Animation2 firstFrame;
		private Animation2 secondFrame;
		
		public Flipbook(Animation2 first, Animation2 second) {
			super(first);
			this.firstFrame = first;
			this.secondFrame = second;
		}
		
		public void setFrame(int frame) {
			this.frame = frame;
		}
		
		public void update(long elapsedTime) {
			if (this.getMode() == 2) 
				return;
			
			// Rise to the top
			if (this.getMode() == 1) {
				this.elapsed += elapsedTime;
				this.setPosY(this.getPosY() - this.getSpeedScale());
			}
			
			Animation2 newAnim = currentState;
			if (frame == 0)
				newAnim = firstFrame;
			else if (frame == 1)
				newAnim = secondFrame;
			
			if (this.currentState != newAnim) {
				this.currentState = newAnim;
				this.currentState.reset();
			}
			else
				this.currentState.update(elapsedTime);
			
			if (this.frame == 1 && elapsed >= duration)
				setFrame(2);
		}
		
		public Object clone() {
			Object clone = null;
			Constructor<?> constructor = this.getClass().getConstructors()[0];
			try {
				clone = constructor.newInstance( new Object[] { firstFrame.clone(), secondFrame.clone() } );
			} catch (Exception e) {
				e.printStackTrace();
			}
			return clone;
		}
		
		public int getMode() {
			// Mode is the frame itself, so frame 1 is the rising mode and frame 2 the one that
			// update returns from early.
			return frame;
		}
	}
}

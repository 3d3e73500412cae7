/*
 * An actor that walks and charges for 4500 ms while in state 0, then pauses in state 4 for
 * duration milliseconds showing a strike frame. It then fires a bouncing bullet with a muzzle
 * explosion and walks off in the direction of the shown frame. update picks the animation from
 * velX and state, runs the actor changes from state 1 to 2 and 2 to 3, and drives the charge and
 * strike timers. fire posts the shot to the game handler, so world must be set first.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.ExpiringSprite;
import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;

import java.lang.reflect.Constructor;

public class Striker extends Actor {
	public static int duration = 400;
	
	private int side = 0;
	private int elapsed = 0;
	Animation2 leftFrame;
	Animation2 rightFrame;
	
	public Striker(Animation2 left, Animation2 right, Animation2 leftFrame, Animation2 rightFrame, Animation2 leftAttack, Animation2 rightAttack, Animation2 hurtAnim){
		super(left, right, leftAttack, rightAttack, hurtAnim);
		this.leftFrame = leftFrame;
		this.rightFrame = rightFrame;
	}
	
	public void update(long elapsedTime){
		if (this.getPosY() > GameView.screenHeight) {
			this.setState(3);
			return;
		}
		
		// Update position
		if (this.getMode() == 2) 
			this.setPosY(this.getPosY() - this.getSpeedScale());
		
		if (this.getMode() == 4) {
			this.setVelX(0);
		}
		
		// Update state and animation
		Animation2 newAnim = this.currentState;
		
		// With velX at 0 neither branch runs, so the current animation and the last side are kept.
		if (this.getVelX() < 0) { // Face left
			newAnim = this.leftAnim;
			side = 0;
		} else if (this.getVelX() > 0) { // Face right
			newAnim = this.rightAnim;
			side = 1;
		}
		
		if (this.state == 1 && newAnim == this.leftAnim) {
			newAnim = this.leftAttackAnim;
		} else if (this.state == 1 && newAnim == this.rightAnim) {
			newAnim = this.rightAttackAnim;
		} else if (this.state == 2) {
			newAnim = this.hurtAnim;
		}
		
		// In state 4 a left or right walk animation becomes the matching strike frame; if a strike
		// frame is already current, it stays.
		if (this.state == 4 && newAnim == this.leftAnim) {
			newAnim = this.leftFrame;
		} else if (this.state == 4 && newAnim == this.rightAnim) {
			newAnim = this.rightFrame;
		}
			
		if (this.currentState != newAnim) {
			this.currentState = newAnim;
			this.currentState.reset();
		} else {
			this.currentState.update(elapsedTime);
		}
		
		this.stateTime += elapsedTime;
		
		// Handle state transitions
		if (this.state == 1 && this.stateTime >= Actor.longDuration) {
			this.setState(2);
		} else if (this.state == 2 && this.stateTime >= Actor.shortDuration) {
			this.setState(3);
		}
		
		// Trigger strike
		if (this.state == 0) {
			chargeTime += elapsedTime;
			if (chargeTime >= 4500) {
				state = 4;
			}
		}
		
		// Strike
		if (state == 4) {
			elapsed += elapsedTime;
			// After 400 ms in state 4 by default, the strike ends. State returns to 0 and fire
			// resets chargeTime. The striker then walks left only if the left strike frame is
			// showing, and otherwise right.
			if (elapsed >= duration) {
				elapsed = 0;
				state = 0;
				fire();
				this.setVelX((newAnim == leftFrame) ? -this.getJumpSpeed() : this.getJumpSpeed());
			}
		}
	}
	
	protected void fire() {
		GameView.getCurHandler().post(new Runnable() { 
    		public void run() {
				ExpiringSprite boom = (ExpiringSprite)LevelLoader.getExplosionGunBigSprite();
				Projectile sprite = (Projectile)LevelLoader.getBadBulletSprite();
					
				// Bullets should move upward and bounce once they hit anything
				sprite.setMode(Projectile.MODE_BOUNCE);
				sprite.setVelY( -sprite.getSpeedScale() );
				
				// side and the striker's position are read when the handler runs this, so they
				// reflect that moment, not the call to fire.
				if (side == 0) { // Face left
					sprite.setPosX( getPosX() - sprite.getFrameWidth()*2/5 );
					sprite.setPosY( getPosY() );
					sprite.setVelX( -sprite.getJumpSpeed() );
					sprite.setDirection( Projectile.DIR_LEFT );
				} else { // Face right
					sprite.setPosX( getPosX() + getFrameWidth()*4/5 );
					sprite.setPosY( getPosY() );
					sprite.setVelX( sprite.getJumpSpeed() );
					sprite.setDirection( Projectile.DIR_RIGHT );
				}
				
				// Center the explosion on the shot
				float x = sprite.getPosX() + sprite.getFrameWidth()/2;
				float y = sprite.getPosY() + sprite.getFrameHeight()/2;
				// Example: a shot at x 100 with width 20 has its centre at 110, so an explosion 40
				// wide is placed at x 90.
				boom.setPosX(x - boom.getFrameWidth()/2);
				boom.setPosY(y - boom.getFrameHeight()/2);
				
				world.addSprite( boom );
				world.addSprite( sprite );
    		}
    	});
		
		// chargeTime is cleared right away, before the posted Runnable runs.
		this.chargeTime = 0;
	}
	
	public Object clone() {
		Object clone = null;
		Constructor<?> constructor = this.getClass().getConstructors()[0];
		try {
			// Arguments follow the constructor order, with the strike frames third and fourth.
			// world is set inside the try, so on failure null is returned without it.
			clone = constructor.newInstance( new Object[] { this.leftAnim.clone(), this.rightAnim.clone(), 
					this.leftFrame.clone(), this.rightFrame.clone(), this.leftAttackAnim.clone(), 
					this.rightAttackAnim.clone(), this.hurtAnim.clone() } );
			((Striker)clone).setWorld( this.world );
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Timers are not copied.
		return clone;
	}
	
	@Override
	public void kickBack() {
		if (this.getMode() == 0) {
			if (this.getVelX() == 0) { 
				this.setVelX( - this.getJumpSpeed() );
			}
		}
	}

}

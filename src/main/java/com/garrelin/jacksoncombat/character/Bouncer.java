/*
 * An actor whose jump speed is three times the base value. In mode 0, a kick-back starts it moving
 * left at that speed, but only when it has no horizontal velocity.
 */
package com.garrelin.jacksoncombat.character;

public class Bouncer extends Actor {
	public Bouncer(Animation2 left, Animation2 right, Animation2 leftAttack, Animation2 rightAttack, Animation2 hurt) {
		super(left, right, leftAttack, rightAttack, hurt);
	}

	public Object clone() {
		// The world, autoFire and hit values are copied onto the base clone.
		Bouncer clone = (Bouncer)super.clone();

		clone.setWorld( this.world );
		clone.autoFire = this.autoFire;
		clone.hit = this.hit;
		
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
	
	@Override
	public float getJumpSpeed() {
		return super.getJumpSpeed() * 3f;
	}
	
	@Override
	public boolean isDead() {
		return canAct();
	}
}

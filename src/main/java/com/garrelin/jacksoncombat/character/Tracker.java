/*
 * An actor that turns toward the player on every update and moves up in mode 2. It uses the attack
 * animation in state 1 and the hurt animation in state 2. setPlayer must be called before update,
 * since the player's position is read each time.
 */
package com.garrelin.jacksoncombat.character;

public class Tracker extends Actor {
	private Player2 player;
	
	public Tracker(Animation2 left, Animation2 right, Animation2 leftAttack, Animation2 rightAttack, Animation2 hurt){
		super(left, right, leftAttack, rightAttack, hurt);
	}
	
	public void update(long elapsedTime){
		// Update position
		if (this.getMode() == 2) 
			this.setPosY(this.getPosY() - this.getSpeedScale());
		
		// Update state and animation
		Animation2 newAnim = this.currentState;
		
		if (player.getPosX() < this.getPosX()) { // Face left
			newAnim = this.leftAnim;
		} else { // Face right
			newAnim = this.rightAnim;
		}
		
		if (this.state == 1 && newAnim == this.leftAnim) {
			newAnim = this.leftAttackAnim;
		} else if (this.state == 1 && newAnim == this.rightAnim) {
			newAnim = this.rightAttackAnim;
		} else if (this.state == 2) {
			newAnim = this.hurtAnim;
		}
			
		if (this.currentState != newAnim) {
			this.currentState = newAnim;
			this.currentState.reset();
			// Any animation switch, such as the player crossing sides, clears chargeTime.
			this.chargeTime = 0;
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
	}

	
	public void setPlayer(Player2 player) {
		this.player = player;
	}
	
	public Object clone() {
		// Only the player reference is added to the base actor clone.
		Tracker clone = (Tracker)super.clone();
		clone.setPlayer(this.player);
		return clone;
	}
	
	@Override
	public void kickBack() {
		if (this.getMode() == 0) {
			this.getVelX();
		}
	}
}

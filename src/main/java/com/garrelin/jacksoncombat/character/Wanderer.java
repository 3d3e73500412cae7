package com.garrelin.jacksoncombat.character;

import java.util.Random;

/**
 * Moves at 4/5 of the base speed and three times the base jump speed. It bounces upward after
 * landing on something.
 */
public class Wanderer extends Actor {
	private int index;
	private float x;
	private float y;
	private boolean pendingBounce;
	
	public Wanderer(Animation2 left, Animation2 right, Animation2 leftAttack, Animation2 rightAttack, Animation2 hurtAnim){
		super(left, right, leftAttack, rightAttack, hurtAnim);
	}
	
	public float getSpeedScale() {
		return super.getSpeedScale() * 4f/5f;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	public void update(long elapsedTime) {
		// Apply a pending bounce while idle
		if (this.getMode() == 0) {
			// Applies a bounce that halt queued, but only while in mode 0.
			tryBounce( false );
		}
		
		super.update(elapsedTime);
	}
	
	public void tryBounce(boolean force){
		// Sends it upward when a bounce is pending or forced. The pending flag is cleared either
		// way.
		if (pendingBounce || force) {
			pendingBounce = false;
			this.setVelY( -this.getSpeedScale() );
		}
	}
	
	public void hide() {
		this.setPosX(-1000);
		this.setPosY(-1000);
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getX() {
		return x;
	}
	
	public void setY(float y) {
		this.y = y;
	}

	/* 
	 * Only the index is copied on top of the base clone
	 */
	public Object clone() {
		Wanderer clone = (Wanderer)super.clone();
		clone.setIndex(this.getIndex());
		return clone;
	}

	@Override
	public void halt() {
		// Ignored outside state 0. A halt while moving down (positive velY) queues a bounce.
		if (this.state != 0) return;
		
		// Bounce after hitting a block while moving down
		if (this.getVelY() > 0) 
			pendingBounce = true;
		
		this.setVelY(0);
	}

	public float getY() {
		return y;
	}

	public int getIndex() {
		return index;
	}

	public void restart() {
		// hide parks it at -1000, so only a hidden wanderer is moved back to its stored x and y.
		if (this.getPosX() < 0) {
			this.setPosX(this.getX());
			this.setPosY(this.getY());
		}
		
		Random rand = new Random();
		// Left and right are equally likely.
		this.setVelX((rand.nextInt(2) != 1) ? -this.getJumpSpeed() : this.getJumpSpeed());
	}
	
	public float getJumpSpeed() {
		return super.getJumpSpeed() * 3f;
	}
}

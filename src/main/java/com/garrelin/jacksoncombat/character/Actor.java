/*
 * Base for moving characters that step through numbered states on each update: 0 acts normally, 1
 * plays the attack animation, 2 plays the hurt animation, and 3 ends the actor. update picks an
 * animation from horizontal velocity and state, adds elapsed time to stateTime, moves 1 to 2 after
 * longDuration and 2 to 3 after shortDuration, and in state 0 with autoFire accumulates charge
 * toward a posted bullet. setState is the only place that resets stateTime, so each timed
 * transition counts from the last real change of state.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;
import com.garrelin.jacksoncombat.map.TileMap;

import java.lang.reflect.Constructor;

public abstract class Actor extends Entity {
	/**
	 * Both durations are static, so a change made through any instance applies to every Actor and
	 * subclass.
	 */
	public static int shortDuration = 800;
	public static int longDuration = 3000;

	protected Animation2 leftAnim;
	protected Animation2 rightAnim;
	protected Animation2 leftAttackAnim;
	protected Animation2 rightAttackAnim;
	protected Animation2 hurtAnim;
	protected long stateTime;
	protected TileMap world;
	protected int chargeTime = 0;
	protected boolean autoFire = false;
	protected boolean hit = false;
	protected int state;

	public Actor(Animation2 leftAnim, Animation2 rightAnim,
			Animation2 leftAttackAnim, Animation2 rightAttackAnim,
			Animation2 hurtAnim) {
		super(rightAnim);

		this.leftAnim = leftAnim;
		this.rightAnim = rightAnim;
		this.leftAttackAnim = leftAttackAnim;
		this.rightAttackAnim = rightAttackAnim;
		this.hurtAnim = hurtAnim;
		state = 0;
	}

	@Override
	public void update(long elapsedTime) {
		// Falling past the screen height puts the actor straight into state 3, skipping animation
		// and timing for this update.
		if (getPosY() > GameView.screenHeight) {
			setState(3);
			return;
		}

		// In state 2 the actor drifts up by its speed scale on every update, whatever the elapsed
		// time.
		if (getMode() == 2) {
			setPosY(getPosY() - getSpeedScale());
		}

		Animation2 newAnim = currentState;
		if (getVelX() < 0) {
			newAnim = leftAnim;
		} else if (getVelX() > 0) {
			newAnim = rightAnim;
		}

		if (state == 1 && newAnim == leftAnim) {
			newAnim = leftAttackAnim;
		} else if (state == 1 && newAnim == rightAnim) {
			newAnim = rightAttackAnim;
		} else if (state == 2) {
			newAnim = hurtAnim;
		}

		// A newly chosen animation restarts at its first frame and is not advanced on the tick it
		// was chosen; only an unchanged animation receives elapsedTime.
		if (currentState != newAnim) {
			currentState = newAnim;
			currentState.reset();
		} else {
			currentState.update(elapsedTime);
		}

		stateTime += elapsedTime;

		if (state == 1 && stateTime >= longDuration) {
			setState(2);
		} else if (state == 2 && stateTime >= shortDuration) {
			setState(3);
		}

		if (autoFire && state == 0) {
			updateCharge(elapsedTime);
		}
	}

	public void setWorld(TileMap world) {
		this.world = world;
	}

	public void setStateTime(long stateTime) {
		this.stateTime = stateTime;
	}

	/**
	 * Fires at most once per call and keeps the remainder: with chargeTime at 4400 and elapsedTime
	 * 200 it reaches 4600, posts one bullet and leaves 100.
	 */
	protected void updateCharge(long elapsedTime) {
		chargeTime += elapsedTime;
		if (chargeTime >= 4500) {
			// The bullet is built and added to the world on the GameView handler, so getVelX and
			// the position are read when the runnable runs, not when it is posted.
			GameView.getCurHandler().post(new Runnable() {
				@Override
				public void run() {
					Projectile bullet = LevelLoader.getBulletLeftSprite();
					bullet.setMode(Projectile.MODE_BOUNCE);
					bullet.setVelY(-bullet.getSpeedScale());
					bullet.setDirection(getVelX() < 0 ? Projectile.DIR_LEFT
							: Projectile.DIR_RIGHT);
					if (getVelX() < 0) {
						bullet.setPosX(getPosX());
						bullet.setPosY(getPosY());
						bullet.setVelX(-bullet.getJumpSpeed());
					} else {
						bullet.setPosX(getPosX() + getFrameWidth() / 2);
						bullet.setPosY(getPosY());
						bullet.setVelX(bullet.getJumpSpeed());
					}
					world.addSprite(bullet);
				}
			});
			chargeTime -= 4500;
		}
	}

	public void setAutoFire(boolean value) {
		autoFire = value;
	}

	@Override
	public Object clone() {
		// Uses the first constructor getConstructors returns with five animations; on any
		// reflection failure the trace is printed and null is returned. Animation clones share
		// frame lists with this actor but keep their own playback position, and world, autoFire
		// and state are not carried over.
		Constructor[] constructors = getClass().getConstructors();
		try {
			return constructors[0].newInstance(leftAnim.clone(),
					rightAnim.clone(), leftAttackAnim.clone(),
					rightAttackAnim.clone(), hurtAnim.clone());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	public void turnAround() {
		if (getMode() != 0) {
			return;
		}
		setVelX(-getVelX());
	}

	public void setHit(boolean hit) {
		this.hit = hit;
	}

	/**
	 * Setting the current state again does nothing, so stateTime keeps counting; any change to a
	 * nonzero state also stops all motion.
	 */
	public void setState(int curState) {
		if (this.state != curState) {
			this.state = curState;
			this.stateTime = 0;

			if (curState != 0) {
				setVelX(0);
				setVelY(0);
			}
		}
	}

	public void halt() {
		if (getMode() != 0) {
			return;
		}
		setVelY(0);
	}

	public void kickBack() {
		if (getMode() != 0) {
			return;
		}
		if (getVelX() == 0 ) {
			// Only a stopped actor is pushed, and always toward negative x.
			setVelX(-getJumpSpeed());
		}
	}

	@Override
	public float getJumpSpeed() {
		return super.getJumpSpeed() / 5;
	}

	public long getStateTime() {
		return stateTime;
	}

	public TileMap getWorld() {
		return world;
	}

	public boolean isHit() {
		return hit;
	}

	@Override
	public int getMode() {
		// Mode and state are the same number, so every getMode check elsewhere tests the state.
		return state;
	}

	public boolean canAct() {
		// States 4 and 5 are never set by Actor itself but still count as able to act.
		return (this.state == 0 || this.state == 4 || this.state == 5);
	}

	public boolean isDead() {
		return false;
	}

	public Animation2 getLeftAnim() {
		return leftAnim;
	}

	public Animation2 getRightAnim() {
		return rightAnim;
	}

	public Animation2 getLeftAttackAnim() {
		return leftAttackAnim;
	}
}

/*
 * Projectile actor that flies until it strikes something and then plays an attack animation before
 * ending. halt on a downward fall queues a bounce that the next update applies upward, with
 * MODE_BOUNCE giving a lower bounce. turnAround is the impact: it stops the projectile, shifts it
 * half a frame along its direction, sets the shared attack duration and enters state 1.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;

import java.lang.reflect.Constructor;

/**
 * Never enters state 2 through its own update. It reaches state 3 after its attack time or when
 * getPosY() exceeds GameView.screenHeight.
 */
public class Projectile extends Actor {
	public static int MODE_NORMAL = 0;
	public static int MODE_BOUNCE = 1;
	public static int DIR_LEFT = 0;
	public static int DIR_RIGHT = 1;
	private boolean pendingBounce;
	private int direction;
	private int mode = MODE_NORMAL;
	private boolean armed = false;

	public Projectile(Animation2 leftAnim, Animation2 rightAnim,
			Animation2 leftAttackAnim, Animation2 rightAttackAnim) {
		super(leftAnim, rightAnim, leftAttackAnim, rightAttackAnim, null);
	}

	@Override
	public float getSpeedScale() {
		// Three fifths of the inherited speed scale: a scale of 10 gives 6.
		return super.getSpeedScale() * 3 / 5;
	}

	public void setDirection(int dir) {
		direction = dir;
	}

	@Override
	public void update(long elapsedTime) {
		// Only a bounce queued by halt is applied here; false never forces one.
		if (getMode() == 0) {
			tryBounce(false);
		}

		if (getPosY() > GameView.screenHeight) {
			setState(3);
			return;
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
		}

		if (currentState != newAnim) {
			currentState = newAnim;
			currentState.reset();
		} else {
			currentState.update(elapsedTime);
		}

		stateTime += elapsedTime;

		if (state == 1 && stateTime >= longDuration) {
			setState(3);
		}
	}

	public void setArmed(boolean armed) {
		this.armed = armed;
	}

	public int getProjectileMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void tryBounce(boolean force) {
		if (pendingBounce || force) {
			pendingBounce = false;
			setVelY(-getSpeedScale());
			if (mode == MODE_BOUNCE) {
				// In bounce mode the upward speed is divided by 1.5: a speed scale of 6 gives -4
				// instead of -6.
				setVelY(-getSpeedScale() / 1.5f);
			}
		}
	}

	public boolean isArmed() {
		return armed;
	}

	@Override
	public Object clone() {
		Constructor[] constructors = getClass().getConstructors();
		try {
			Object obj = constructors[0].newInstance(leftAnim.clone(),
					rightAnim.clone(), leftAttackAnim.clone(),
					rightAttackAnim.clone());
			((Projectile) obj).armed = armed;
			return obj;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

	@Override
	public void turnAround() {
		if (getMode() != 0) {
			return;
		}

		setVelX(0);
		setVelY(0);

		if (direction == DIR_LEFT) {
			setPosX(getPosX() - getFrameWidth() / 2);
		} else {
			setPosX(getPosX() + getFrameWidth() / 2);
		}

		// longDuration is static in Actor, so this sets the attack length for every Actor, not
		// just this projectile.
		longDuration = (int) getLeftAttackAnim().getDuration();
		setState(1);
	}

	@Override
	public void halt() {
		if (getMode() != 0) {
			return;
		}
		if (getVelY() > 0) {
			pendingBounce = true;
		}
		setVelY(0);
	}

	@Override
	public void kickBack() {
		if (getMode() != 0) {
			return;
		}

		if (getVelX() == 0) {
			setVelX(getJumpSpeed());
		}
	}

	@Override
	public float getJumpSpeed() {
		// Actor divides by 5 first, so the net result is twice the Entity jump speed.
		return super.getJumpSpeed() * 10;
	}
}

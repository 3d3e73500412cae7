/*
 * The player character is driven by a looping list of Timer objects: each update advances the
 * current timer, and when one finishes a SpawnTimer posts a spawned sprite and the index moves on
 * cyclically. The timer's type becomes the static action and setAction applies it as move left
 * (1), move right (2), jump (3), wait (4) or charge (5). Hits lower remaining and switch to a
 * second animation set for hitTime; running out enters state 1, which plays the special animation
 * and then ends in state 3 with a goal sprite posted.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;

import java.util.ArrayList;

public class Player extends Actor {
	/**
	 * Static, so the current action is shared by every Player.
	 */
	public static int action = 4;

	/**
	 * 0 picks the normal animation of each pair and 1 the post-hit one; all eight arrays are
	 * indexed by it.
	 */
	private int frameIndex = 0;
	private long elapsed = 0;
	private int timerIndex = 0;
	/**
	 * 0 faces left and 1 faces right; it changes only when action 1 or 2 is applied.
	 */
	private int facing = 1;
	private int maxCount = 10;

	private Animation2[] idleLeftAnims = new Animation2[2];
	private Animation2[] idleRightAnims = new Animation2[2];
	private Animation2[] attackLeftAnims = new Animation2[2];
	private Animation2[] attackRightAnims = new Animation2[2];
	private Animation2[] chargeLeftAnims = new Animation2[2];
	private Animation2[] chargeRightAnims = new Animation2[2];
	private Animation2[] walkLeftAnims = new Animation2[2];
	private Animation2[] walkRightAnims = new Animation2[2];

	private Animation2 specialAnim = new Animation2();
	private LevelLoader loader;
	private boolean queued = false;
	/**
	 * Set by halt when a fall is stopped or by a queued jump, and cleared by moving down or by
	 * jumping; isGrounded reports its inverse.
	 */
	private boolean blocked;
	private boolean wasIdle = false;
	private boolean paused = false;
	/**
	 * Stays 0 until setSpeedLevel is called, which makes getJumpSpeed, and so every horizontal
	 * move, 0 before then.
	 */
	private float speedScale;
	private ArrayList<Timer> timers;
	private int remaining;
	private float specialTime;
	private long hitTime;

	public Player(Animation2[] leftAnims, Animation2[] rightAnims,
			Animation2[] leftAttackAnimsInput, Animation2[] rightAttackAnims,
			Animation2[] leftStillAnims, Animation2[] rightStillAnims,
			Animation2[] leftFire, Animation2[] rightFire,
			Animation2[] leftAtt, Animation2[] rightAtt,
			Animation2 specialAnim) {
		// Actor only receives the first animation of each pair and no hurt animation; Player
		// chooses its own animations in update.
		super(leftAnims[0], rightAnims[0], leftAttackAnimsInput[0],
				rightAttackAnims[0], null);
		this.idleLeftAnims = leftStillAnims;
		this.idleRightAnims = rightStillAnims;
		this.attackLeftAnims = leftFire;
		this.attackRightAnims = rightFire;
		this.chargeLeftAnims = leftAtt;
		this.chargeRightAnims = rightAtt;
		this.walkLeftAnims = leftAnims;
		this.walkRightAnims = rightAnims;
		this.specialAnim = specialAnim;

		timers = new ArrayList<Timer>();
		remaining = maxCount;
		// The special state lasts twice the special animation: a 500 ms animation gives 1000 ms.
		specialTime = specialAnim.getDuration() * 2;
		// leftAttackAnim here is the first entry of leftAttackAnimsInput, stored by the Actor
		// constructor above.
		hitTime = leftAttackAnim.getDuration();
	}

	/** Advances the scripted timer sequence and applies its action. */
	private void updateTimers(long elapsedTime) {
		if (state == 1) {
			return;
		}

		// Needs a non-empty list from setTimers, since the constructor leaves the list empty.
		Timer currentTimer = timers.get(timerIndex);
		if (currentTimer.isFinished()) {
			// Clearing the flag also resets the timer's own elapsed time, so it can run again on
			// the next cycle.
			currentTimer.setFinished(false);

			if (currentTimer instanceof SpawnTimer) {
				spawnWeapon(((SpawnTimer) currentTimer).getSpawnId());
			}

			timerIndex++;
			// Wraps to the start: with three timers, index 2 moves to 0.
			timerIndex %= timers.size();
			currentTimer = timers.get(timerIndex);
		}

		// The next timer receives this tick's time at once, so no tick passes idle between timers.
		currentTimer.update(elapsedTime);

		action = currentTimer.getType();
		this.setAction(action);
	}

	private void spawnWeapon(final int kind) {
		final Player player = this;

		// Runs later on the GameView handler, so placement uses the player's position and facing
		// at that time.
		GameView.getCurHandler().post(new Runnable() {
			@Override
			public void run() {
				Entity spawned = null;
				// Kind 5 and unlisted kinds spawn nothing. Kinds 0 and 1 use static LevelLoader
				// sprites; the rest need loader set through setLoader(LevelLoader).
				switch (kind) {
				case 0: {
					spawned = LevelLoader.getBadBulletSprite();
					((Projectile) spawned).setMode(Projectile.MODE_BOUNCE);
					spawned.setVelY(-spawned.getSpeedScale());
					break;
				}
				case 1: {
					spawned = LevelLoader.getBulletLeftSprite();
					((Projectile) spawned).setMode(Projectile.MODE_BOUNCE);
					break;
				}
				case 2: {
					spawned = loader.getFlySprite();
					break;
				}
				case 3: {
					spawned = loader.getDogSprite();
					break;
				}
				case 4: {
					spawned = loader.getSpiderSprite();
					break;
				}
				case 6: {
					spawned = loader.getDog1Sprite();
					break;
				}
				case 7: {
					spawned = loader.getDog2Sprite();
					break;
				}
				case 8: {
					spawned = loader.getDangerFlySprite();
					break;
				}
				case 9: {
					spawned = loader.getCactusShootSprite(getWorld());
					break;
				}
				case 10: {
					spawned = loader.getTortoiseDieSprite(getWorld());
					break;
				}
				case 11: {
					spawned = loader.getTortoiseGunSprite(getWorld());
					break;
				}
				case 12: {
					spawned = loader.getFly1Sprite();
					break;
				}
				case 13: {
					spawned = loader.getFlyingDogSprite();
					break;
				}
				case 14: {
					spawned = loader.getFlyingBearSprite();
					break;
				}
				case 15: {
					spawned = loader.getProtectedDogSprite();
					break;
				}
				case 16: {
					spawned = loader.getBigBossFallbackSprite(getWorld());
					break;
				}
				}

				if (spawned != null) {
					getWorld().addSprite(spawned);

					// The spawn sits just outside the player's frame on the facing side, offset
					// down by a tenth of the player's frame height, and moves away at its own jump
					// speed.
					if (player.getFacing() == 0) {
						spawned.setPosX(player.getPosX()
								- spawned.getFrameWidth());
						spawned.setPosY(player.getPosY()
								+ player.getFrameHeight() / 10);
						spawned.setVelX(-spawned.getJumpSpeed());
						if (spawned instanceof Projectile) {
							((Projectile) spawned).setDirection(Projectile.DIR_LEFT);
						}
					} else {
						spawned.setPosX(player.getPosX()
								+ player.getFrameWidth());
						spawned.setPosY(player.getPosY()
								+ player.getFrameHeight() / 10);
						spawned.setVelX(spawned.getJumpSpeed());
						if (spawned instanceof Projectile) {
							((Projectile) spawned).setDirection(Projectile.DIR_RIGHT);
						}
					}
				}
			}
		});
	}

	private void spawnSpecialEffect() {
		if (paused) {
			return;
		}

		GameView.getCurHandler().post(new Runnable() {
			@Override
			public void run() {
				Creature special = (Creature) LevelLoader.getGoalSprite();
				special.setPosX(getPosX());
				special.setPosY(getPosY());
				getWorld().addSprite(special);
			}
		});
	}

	@Override
	public void setPosY(float y) {
		// Any downward move of at least one rounded pixel clears blocked, so leaving a surface
		// ends the blocked state.
		if (Math.round(y) > Math.round(getPosY())) {
			blocked = false;
		}
		super.setPosY(y);
	}

	public void setAction(int value) {
		float velX;
		// When the player cannot act, action and velocity stay as they were.
		if (canAct()) {
			action = value;
			// Horizontal speed is rebuilt from zero on each call, so actions 3, 4 and 5 stop
			// horizontal motion.
			velX = 0.0F;

			if (value == 1) {
				facing = 0;
				velX -= getJumpSpeed();
			}
			if (value == 2) {
				facing = 1;
				velX += getJumpSpeed();
			}
			if (value == 3) {
				// Passing false means the jump only happens when blocked is set or a jump was
				// queued.
				tryJump(false);
			}
			setVelX(velX);
		}
	}

	@Override
	public void update(long elapsedTime) {
		updateTimers(elapsedTime);

		if (getPosY() > GameView.screenHeight) {
			// Falling off screen costs one of remaining, never going below 0, and restores the
			// normal animation set.
			setState(3);
			frameIndex = 0;
			remaining -= 1;

			remaining = remaining >= 0 ? remaining : 0;
			return;
		}

		Animation2 newAnim = currentState;
		if (getVelX() < 0) {
			newAnim = walkLeftAnims[frameIndex];
		} else if (getVelX() > 0) {
			newAnim = walkRightAnims[frameIndex];
		} else if (facing == 0) {
			newAnim = idleLeftAnims[frameIndex];
		} else if (facing == 1) {
			newAnim = idleRightAnims[frameIndex];
		}

		// While not blocked, action is forced back to 4, which overrides the charge action for
		// this update.
		if (isGrounded()) {
			action = 4;
		}

		if (action == 5) {
			if (facing == 0) {
				newAnim = chargeLeftAnims[frameIndex];
				// The charge animation ends itself: once its elapsed time is within 50 ms of its
				// duration it is rewound and action returns to 4.
				if (chargeLeftAnims[frameIndex].getElapsed() > chargeLeftAnims[frameIndex]
						.getDuration() - 50) {
					chargeLeftAnims[frameIndex].setElapsed(0);
					action = 4;
				}
			} else if (facing == 1) {
				newAnim = chargeRightAnims[frameIndex];
				if (chargeRightAnims[frameIndex].getElapsed() > chargeRightAnims[frameIndex]
						.getDuration() - 50) {
					chargeRightAnims[frameIndex].setElapsed(0);
					action = 4;
				}
			}
		}

		// Vertical motion overrides the walk, idle and charge animations, and state 1 overrides
		// everything with the special animation.
		if (getVelY() != 0.0 && facing == 0) {
			newAnim = attackLeftAnims[frameIndex];
		}
		if (getVelY() != 0.0 && facing == 1) {
			newAnim = attackRightAnims[frameIndex];
		}
		if (getMode() == 1) {
			newAnim = specialAnim;
		}
		if (currentState != newAnim) {
			currentState = newAnim;
			currentState.reset();
		} else {
			currentState.update(elapsedTime);
		}

		// In state 1 the player ends in state 3 after specialTime and posts the special effect.
		// Otherwise frameIndex 1, set by consumeHit, reverts to 0 after hitTime.
		if (getMode() == 1) {
			elapsed += elapsedTime;
			if (elapsed >= specialTime) {
				setState(3);
				spawnSpecialEffect();
				return;
			}
		} else {
			if (frameIndex == 1) {
				elapsed += elapsedTime;
				if (elapsed >= hitTime) {
					state = 0;
					frameIndex = 0;
					elapsed = 0;
				}
			}
		}
	}

	public void setTimers(ArrayList<Timer> arrayList) {
		timers = arrayList;
	}

	public void setLoader(LevelLoader loader) {
		this.loader = loader;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	public int getFacing() {
		return facing;
	}

	public int getRemaining() {
		return remaining;
	}

	/**
	 * A true argument always jumps; false jumps only when blocked is already set or a jump was
	 * queued. Either path clears blocked and queued.
	 */
	public void tryJump(boolean value) {
		if (queued) {
			blocked = true;
		}
		if (blocked || value) {
			blocked = false;
			setVelY(-getSpeedScale());
			queued = false;
		}
	}

	public void setMaxCount(int value) {
		// Changing the maximum also refills remaining.
		maxCount = value;
		remaining = maxCount;
	}

	public int getMaxCount() {
		return maxCount;
	}

	@Override
	public float getJumpSpeed() {
		return super.getJumpSpeed() * speedScale;
	}

	/**
	 * Level 0 halves the jump speed, 2 and 3 multiply it by 3 and 5, and any other level,
	 * including 1, uses 1.
	 */
	public void setSpeedLevel(int level) {
		switch (level) {
		case 0:
			speedScale = 0.5f;
			break;
		case 2:
			speedScale = 3.0f;
			break;
		case 3:
			speedScale = 5.0f;
			break;
		default:
			speedScale = 1.0f;
			break;
		}
	}

	@Override
	public Object clone() {
		// Resets the timer script and state on this same instance and returns it rather than a
		// copy.
		timerIndex = 0;
		setState(0);
		return this;
	}

	@Override
	public void turnAround() {
		// Unlike Actor, stops horizontal motion instead of reversing it, and does so in every
		// state.
		setVelX(0.0f);
	}

	@Override
	public void halt() {
		// Rising motion is left alone; only a fall is stopped, and stopping one sets blocked.
		if (getVelY() < 0.0) {
			return;
		}

		if (getVelY() > 0.0) {
			blocked = true;
		}

		setVelY(0.0F);
	}

	public boolean isPaused() {
		return paused;
	}

	public boolean isGrounded() {
		return !blocked;
	}

	/**
	 * Each hit costs one of remaining. At zero or below the player enters state 1; otherwise
	 * frameIndex 1 selects the second animation set until hitTime passes.
	 */
	public void consumeHit() {
		remaining--;
		if (remaining <= 0) {
			elapsed = 0;
			setState(1);
		} else {
			elapsed = 0;
			frameIndex = 1;
		}
	}

	@Override
	public void kickBack() {
		if (getMode() != 0) {
			return;
		}

		if (getVelX() == 0) {
			wasIdle = true;
		}
	}
}

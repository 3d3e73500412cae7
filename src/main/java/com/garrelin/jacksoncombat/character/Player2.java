package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;
import com.garrelin.jacksoncombat.map.MapRenderer;

/**
 * state3 indexes the animation arrays, so it must stay within 0..4. The values are 0 base form, 1
 * advanced form, 3 attacking from base, 2 attacking from advanced, and 4 stunned.
 */
public class Player2 extends Actor {
	public static long holdTime = 15000;
	
	public static int moveMode = 4;
	private int hits, score, lives;
	private final int maxAirTime = 1500;
	private Animation2[] idleLeftFrames = new Animation2[5];
	private Animation2[] idleRightFrames = new Animation2[5];
	private Animation2[] attackLeftFrames = new Animation2[5];
	private Animation2[] attackRightFrames = new Animation2[5];
	private Animation2[] walkLeftFrames = new Animation2[5];
	private Animation2[] walkRightFrames = new Animation2[5];
	
	private boolean bouncePending;
	private int jumps; // Number of jumps left
	private int dashes;
	private boolean jumpRequested; // A jump has been requested and will take effect on the next jump
	private boolean knockedOut;
	private long attackTimer = 0;
	private long stateTimer = 0;
	private int state3 = 0; // 4 while stunned, 2 or 3 while attacking
	private long stateLimit = 2000;
	private int timerMs; // Remaining charge time in milliseconds
	private static float jumpPower;
	
	private boolean charging = false;
	private boolean attacking = false;
	private int facing = 1;
	
	public Player2(Animation2[] left, Animation2[] right, Animation2[] leftAttack, Animation2[] rightAttack, 
			Animation2[] leftIdle, Animation2[] rightIdle, Animation2[] leftKnockedOut, Animation2[] rightKnockedOut) {
		// The base actor gets the first frame of each array and no hurt animation.
		super(left[0], right[0], leftAttack[0], rightAttack[0], null);
		
		idleLeftFrames = leftIdle;
		idleRightFrames = rightIdle;
		// The knocked-out arrays are stored as the attack frames, which are shown while moving
		// vertically.
		attackLeftFrames = leftKnockedOut;
		attackRightFrames = rightKnockedOut;
		walkLeftFrames = left;
		walkRightFrames = right;
		
		// jumpPower is static, so the last player built sets it for every player.
		jumpPower = -this.getSpeedScale();
	}
	
	private void spawnEffect() {
		Projectile sprite = LevelLoader.getBulletLeftSprite();
		if (sprite != null) {
			// The sprite is added before it is positioned. Nothing is added when the loader
			// returns null.
			world.addSprite( sprite );
			
			if (this.getFacing() == 0) { // Facing left
				sprite.setPosX( this.getPosX() - sprite.getFrameWidth() );
				sprite.setPosY( this.getPosY() + this.getFrameHeight()/2 );
				sprite.setVelX( -sprite.getJumpSpeed() );
				sprite.setDirection( Projectile.DIR_LEFT );
			} else { // Facing right
				sprite.setPosX( this.getPosX() + this.getFrameWidth() );
				sprite.setPosY( this.getPosY() + this.getFrameHeight()/2 );
				sprite.setVelX( sprite.getJumpSpeed() );
				sprite.setDirection( Projectile.DIR_RIGHT );
			}
		}
	}
	
	public boolean isJumpRequested() {
		return jumpRequested;
	}
	
	/* Reset position, state and timers */
	public void resetState() {
		// Reset position
		this.setPosX( MapRenderer.tileToPixel( 3 ) );
		this.setPosY( 0 );
		this.setState( 0 );
		
		// The advanced form survives a reset (2 becomes 1). Attacking from base and stunned both
		// return to 0.
		if (this.state3 == 2)
			this.state3 = 1;
		else if (this.state3 == 3 || this.state3 == 4)
			this.state3 = 0;
		
		this.charging = false;
		this.attacking = false;
		this.knockedOut = false;
		this.attackTimer = 0;
		this.stateTimer = 0;
		this.facing = 1;
	}

	public void addHit() {
		hits++;
		score += 5;
	}
	
	public void addBigBonus() 
	{ score += 10; }
	
	public void addSmallBonus() 
	{ score += 5; }
	
	public boolean consumeJump(){
		// Jump boosters get preference over dashes
		if (getJumps() > 0){
			spawnEffect();
			jumps--;
			return true;
		}
		else if(getDashes() > 0)
		{
			spawnEffect();
			dashes--;
			return true;
		}
		
		return false;
	}
	
	public int getHits() 
	{ return hits; }

	public int getLives() 
	{ return lives; }

	public int getScore() 
	{ return score; }
	
	public int getState()
	{ return state3; }
	
	public boolean isKnockedOut()
	{ return knockedOut; }
	
	public long getHitTimer()
	{
		// Returns -1 when not attacking.
		if ((state3 == 2 || state3 == 3) && attacking) 
		{ return attackTimer; }
		else
		{ return -1; }
	}
	
	public void toggleCharge() {
		// Does nothing once the charge time has gone negative. Charging cannot be toggled during
		// an attack, and starting a charge moves into the matching attack form.
		if (timerMs < 0) { // Player ran out of charge time.
			this.charging = false;
			return;
		}
		
		if (attacking) return;
		charging = !charging;
		
		if (charging) {
			if (state3 == 4 || state3 == 0)
				state3 = 3;
			else if (state3 == 1)
				state3 = 2;
		}
	}
	
	@Override
	public void update(long elapsedTime) 
	{
		// Falling off clamps lives at 0 and clears the jump charges.
		if (this.getPosY() > GameView.screenHeight && this.canAct()) {
			this.setState(3);
			this.state3 = 0;
			this.lives--;
			this.lives = (this.lives < 0) ? 0 : this.lives;
			this.jumps = 0;
			this.knockedOut = true;
			return;
		}
		
		// Determine the new animation
		Animation2 newAnim = this.currentState;
		if (this.getVelX() < 0){ // Move left
			newAnim = this.walkLeftFrames[this.state3];
		} else if (this.getVelX() > 0){ // Move right
			newAnim = this.walkRightFrames[this.state3];
		} else {  // No movement
			if (this.facing == 0) {
				newAnim = this.idleLeftFrames[this.state3];
			} else if (this.facing == 1) {
				newAnim = this.idleRightFrames[this.state3];
			}
		}
		
		// Vertical motion overrides the walk and idle choice.
		if (this.getVelY() != 0 && this.facing == 0) 
			newAnim = this.attackLeftFrames[this.state3];
		
		if (this.getVelY() != 0 && this.facing == 1) 
			newAnim = this.attackRightFrames[this.state3];
		
		if (this.getMode() == 1 && newAnim == this.getLeftAnim()) {
			newAnim = this.walkLeftFrames[this.state3];
		} else if (this.getMode() == 1 && newAnim == this.getRightAnim()) {
			newAnim = this.walkRightFrames[this.state3];
		}
		
		if (this.currentState != newAnim) {
			this.currentState = newAnim;
			this.currentState.reset();
		} else {
			this.currentState.update(elapsedTime);
		}
		
		this.setStateTime( this.getStateTime() + elapsedTime );
		
		if (this.getMode() == 1) {
			// In mode 1 the jump charges are cleared on every update. After 1500 ms in mode 1 a
			// life is lost and the state becomes 3.
			jumps = 0;
			if (this.getStateTime() >= maxAirTime) {
				this.lives--;
				this.lives = (this.lives < 0) ? 0 : this.lives;
				this.setState( 3 );
				this.setStateTime( 0 );
			} else if (bouncePending) {
				bouncePending = false;
				// A pending bounce jumps at 2/3 power and moves at once by velY times elapsedTime.
				// For example, jumpPower -6 gives velY -4, and 16 ms moves it -64.
				this.setVelY(jumpPower/1.5f);
				this.setPosY(this.getPosY() + this.getVelY()*elapsedTime);
			}
		}
		
		// A stun lasts stateLimit (2000 ms), then returns to base form and state 0.
		if (state3 == 4) {
			stateTimer += elapsedTime;
			if (stateTimer >= stateLimit) {
				state = 0;
				state3 = 0;
				stateTimer = 0;
			}
		} else if (state3 == 2 || state3 == 3) {
			if (attacking) {
				attackTimer += elapsedTime;
				// An attack lasts holdTime (15000 ms). The form is kept if charging is still on.
				if (attackTimer >= holdTime) {
					if (!charging) {
						state3 = (state3 == 2) ? 1 : 0;
					}
					attackTimer = 0;
					attacking = false;
				}
			} else if (charging) {
				// A charge drains timerMs and ends when it runs out, with the timer clamped to 0.
				timerMs -= elapsedTime;
				if (timerMs < 0) {
					if (!attacking) {
						state3 = (state3 == 2) ? 1 : 0;
					}
					timerMs = 0;
					charging = false;
				}
			} else {
				state3 = (state3 == 2) ? 1 : 0;
			}
		}
	}
	
	public void setPosY(float posY) {
		// Only a downward move of at least one rounded pixel cancels a pending bounce.
		if (Math.round(posY) > Math.round(this.getPosY()))
			bouncePending = false;
		super.setPosY(posY);
	}

	public void setDashes(int dashes) {
		this.dashes = dashes;
	}

	public void jump(boolean jumpAnyway) {
		// Always jump if the jump button was pressed when hitting the ground
		if (jumpRequested) {
			bouncePending = true;
		}
		
		if ((bouncePending || jumpAnyway)) {
			bouncePending = false;
			this.setVelY( jumpPower );
			this.jumpRequested = false;
		}
	}

	public int getJumps() {
		return jumps;
	}
	
	public void setJumpRequested(boolean jumpRequested) {
		this.jumpRequested = jumpRequested;
	}
	
	public void setTimerSeconds(int timerS) { 
		// getTimerSeconds truncates, for example 1999 ms reads as 1.
		this.timerMs = timerS*1000; 
	}
	
	public int getDashes() {
		return dashes;
	}
	
	/*
	 * Move the player left or right or jump
	 */
	public void setMoveDirection(int mode){
		// moveMode is static and shared. Any mode other than 1 or 2, including the jump mode 3,
		// sets velX to 0.
		if (!this.canAct())
			return;
		
		this.moveMode = mode;
		
		// Moving Left
		float xMove = 0;
		if (mode == 1) {
			this.facing = 0;
			xMove -= this.getJumpSpeed();
		}
		
		// Moving Right
		if (mode == 2) {
			this.facing = 1;
			xMove += this.getJumpSpeed();
		}
		
		// JUMP
		if (mode == 3) {
			// Jump immediately or submit input
			this.jump(false);
		}
		
		this.setVelX( xMove );
	}
	
	public void turnAround() {
		this.setVelX( 0 );
	}
	
	public void halt() {
		// Halting while moving down queues a bounce for the next update.
		if (this.getVelY() > 0) 
			bouncePending = true;
		
		this.setVelY(0);
	}

	public void setHits(int hits) {
		this.hits = hits;
	}

	public int getTimerSeconds() {
		return timerMs/1000;
	}

	public void setLives(int lives) {
		this.lives = lives;
	}

	public int getFacing() {
		return facing;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getLivesLeft() {
		return this.lives;
	}

	public void setState2(int state) {
		this.state3 = state;
	}

	public void setJumps(int jumps) {
		this.jumps = jumps;
	}

	@Override
	public float getJumpSpeed() {
		return super.getJumpSpeed() * 5f;
	}
	
	public boolean isIdle(){
		return !bouncePending;
	}

	/*
	 * Moves to the next form, shifting the player up by the difference in frame height.
	 */
	public void advance(){
		// A life is added only if the player is already in the advanced form.
		if (state3 == 1 || state3 == 2) { 
			lives++;
		}
		
		// The rise equals the advanced idle height minus the base idle height, plus tileSize/16.
		// For example, 32 and 16 px with 32 px tiles give 16 + 2 = 18.
		float yDiff = (float)((float)this.idleRightFrames[1].getCurrentImage().getHeight()-(float)this.idleRightFrames[0].getCurrentImage().getHeight())
				+ MapRenderer.getTileSize()/16;
		
		if (state3 == 3) {
			this.setPosY(this.getPosY() - yDiff);
			state3 = 2;
		} else if (state3 == 0 || state3 == 4) {
			this.setPosY(this.getPosY() - yDiff);
			state3 = 1;
		}
	}
	
	public void addJumpBonus(){
		this.jumps += 50;
	}
	
	public void startAttack() {
		// Starts a fresh 15000 ms attack window in the matching attack form.
		if (state3 == 4 || state3 == 0)
			state3 = 3;
		else if (state3 == 1)
			state3 = 2;
		
		attackTimer = 0;
		attacking = true;
	}
	
	public void startStun(){
		// In base form a stun only sets the actor state to 1. Otherwise the player is stunned and
		// loses the jump charges.
		if (state3 == 0) {
			this.setState(1);
			return;
		}
		
		state3 = 4;
		this.jumps = 0;
	}

	public boolean isStunned() {
		return state3 == 4;
	}
	
	public boolean isAttacking() {
		return state3 == 2 || state3 == 3;
	}
	
}

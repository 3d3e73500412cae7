package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;
import com.garrelin.jacksoncombat.map.MapRenderer;

/**
 * form indexes the animation arrays, so it must stay within 0..4. The values are 0 base form, 1
 * advanced form, 3 attacking from base, 2 attacking from advanced, and 4 stunned.
 */
public class Player2 extends Actor {
	public static long holdTime = 15000;
	
	public static int moveMode = 4;
	private int coins, score, lives;
	private final int maxAirTime = 1500;
	private Animation2[] idleLeftFrames = new Animation2[5];
	private Animation2[] idleRightFrames = new Animation2[5];
	private Animation2[] attackLeftFrames = new Animation2[5];
	private Animation2[] attackRightFrames = new Animation2[5];
	private Animation2[] walkLeftFrames = new Animation2[5];
	private Animation2[] walkRightFrames = new Animation2[5];
	
	private boolean bouncePending;
	private int bullets; // Number of bullets left
	private int boughtBullets;
	private boolean jumpRequested; // A jump has been requested and will take effect on the next jump
	private boolean knockedOut;
	private long attackTimer = 0;
	private long stateTimer = 0;
	private int form = 0; // 4 while stunned, 2 or 3 while attacking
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
	
	private void spawnBullet() {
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
		if (this.form == 2)
			this.form = 1;
		else if (this.form == 3 || this.form == 4)
			this.form = 0;
		
		this.charging = false;
		this.attacking = false;
		this.knockedOut = false;
		this.attackTimer = 0;
		this.stateTimer = 0;
		this.facing = 1;
	}

	public void addCoin() {
		coins++;
		score += 5;
	}
	
	public void addBigBonus() 
	{ score += 10; }
	
	public void addSmallBonus() 
	{ score += 5; }
	
	public boolean consumeBullet(){
		// Picked-up bullets are spent before bought ones
		if (getBullets() > 0){
			spawnBullet();
			bullets--;
			return true;
		}
		else if(getBoughtBullets() > 0)
		{
			spawnBullet();
			boughtBullets--;
			return true;
		}
		
		return false;
	}
	
	public int getCoins() 
	{ return coins; }

	public int getLives() 
	{ return lives; }

	public int getScore() 
	{ return score; }
	
	public int getForm()
	{ return form; }
	
	public boolean isKnockedOut()
	{ return knockedOut; }
	
	public long getHitTimer()
	{
		// Returns -1 when not attacking.
		if ((form == 2 || form == 3) && attacking) 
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
			if (form == 4 || form == 0)
				form = 3;
			else if (form == 1)
				form = 2;
		}
	}
	
	@Override
	public void update(long elapsedTime) 
	{
		// Falling off clamps lives at 0 and clears the bullets.
		if (this.getPosY() > GameView.screenHeight && this.canAct()) {
			this.setState(3);
			this.form = 0;
			this.lives--;
			this.lives = (this.lives < 0) ? 0 : this.lives;
			this.bullets = 0;
			this.knockedOut = true;
			return;
		}
		
		// Determine the new animation
		Animation2 newAnim = this.currentState;
		if (this.getVelX() < 0){ // Move left
			newAnim = this.walkLeftFrames[this.form];
		} else if (this.getVelX() > 0){ // Move right
			newAnim = this.walkRightFrames[this.form];
		} else {  // No movement
			if (this.facing == 0) {
				newAnim = this.idleLeftFrames[this.form];
			} else if (this.facing == 1) {
				newAnim = this.idleRightFrames[this.form];
			}
		}
		
		// Vertical motion overrides the walk and idle choice.
		if (this.getVelY() != 0 && this.facing == 0) 
			newAnim = this.attackLeftFrames[this.form];
		
		if (this.getVelY() != 0 && this.facing == 1) 
			newAnim = this.attackRightFrames[this.form];
		
		if (this.getMode() == 1 && newAnim == this.getLeftAnim()) {
			newAnim = this.walkLeftFrames[this.form];
		} else if (this.getMode() == 1 && newAnim == this.getRightAnim()) {
			newAnim = this.walkRightFrames[this.form];
		}
		
		if (this.currentState != newAnim) {
			this.currentState = newAnim;
			this.currentState.reset();
		} else {
			this.currentState.update(elapsedTime);
		}
		
		this.setStateTime( this.getStateTime() + elapsedTime );
		
		if (this.getMode() == 1) {
			// In mode 1 the bullets are cleared on every update. After 1500 ms in mode 1 a
			// life is lost and the state becomes 3.
			bullets = 0;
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
		if (form == 4) {
			stateTimer += elapsedTime;
			if (stateTimer >= stateLimit) {
				state = 0;
				form = 0;
				stateTimer = 0;
			}
		} else if (form == 2 || form == 3) {
			if (attacking) {
				attackTimer += elapsedTime;
				// An attack lasts holdTime (15000 ms). The form is kept if charging is still on.
				if (attackTimer >= holdTime) {
					if (!charging) {
						form = (form == 2) ? 1 : 0;
					}
					attackTimer = 0;
					attacking = false;
				}
			} else if (charging) {
				// A charge drains timerMs and ends when it runs out, with the timer clamped to 0.
				timerMs -= elapsedTime;
				if (timerMs < 0) {
					if (!attacking) {
						form = (form == 2) ? 1 : 0;
					}
					timerMs = 0;
					charging = false;
				}
			} else {
				form = (form == 2) ? 1 : 0;
			}
		}
	}
	
	public void setPosY(float posY) {
		// Only a downward move of at least one rounded pixel cancels a pending bounce.
		if (Math.round(posY) > Math.round(this.getPosY()))
			bouncePending = false;
		super.setPosY(posY);
	}

	public void setBoughtBullets(int boughtBullets) {
		this.boughtBullets = boughtBullets;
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

	public int getBullets() {
		return bullets;
	}
	
	public void setJumpRequested(boolean jumpRequested) {
		this.jumpRequested = jumpRequested;
	}
	
	public void setTimerSeconds(int seconds) { 
		// getTimerSeconds truncates, for example 1999 ms reads as 1.
		this.timerMs = seconds*1000; 
	}
	
	public int getBoughtBullets() {
		return boughtBullets;
	}
	
	/*
	 * Move the player left or right or jump
	 */
	public void setMoveDirection(int mode){
		// moveMode is static and shared. Any mode other than 1 or 2, including the jump mode 3,
		// sets velX to 0.
		if (!this.canAct())
			return;
		
		moveMode = mode;
		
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

	public void setCoins(int coins) {
		this.coins = coins;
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

	public void setForm(int form) {
		this.form = form;
	}

	public void setBullets(int bullets) {
		this.bullets = bullets;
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
		if (form == 1 || form == 2) { 
			lives++;
		}
		
		// The rise equals the advanced idle height minus the base idle height, plus tileSize/16.
		// For example, 32 and 16 px with 32 px tiles give 16 + 2 = 18.
		float yDiff = this.idleRightFrames[1].getCurrentImage().getHeight()-this.idleRightFrames[0].getCurrentImage().getHeight()
				+ MapRenderer.getTileSize()/16;
		
		if (form == 3) {
			this.setPosY(this.getPosY() - yDiff);
			form = 2;
		} else if (form == 0 || form == 4) {
			this.setPosY(this.getPosY() - yDiff);
			form = 1;
		}
	}
	
	public void addBulletBonus(){
		this.bullets += 50;
	}
	
	public void startAttack() {
		// Starts a fresh 15000 ms attack window in the matching attack form.
		if (form == 4 || form == 0)
			form = 3;
		else if (form == 1)
			form = 2;
		
		attackTimer = 0;
		attacking = true;
	}
	
	public void startStun(){
		// In base form a stun only sets the actor state to 1. Otherwise the player is stunned and
		// loses the bullets.
		if (form == 0) {
			this.setState(1);
			return;
		}
		
		form = 4;
		this.bullets = 0;
	}

	public boolean isStunned() {
		return form == 4;
	}
	
	public boolean isAttacking() {
		return form == 2 || form == 3;
	}
	
}

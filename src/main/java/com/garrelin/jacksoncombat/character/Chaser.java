/*
 * An actor that keeps facing the player and, on a timer, queues a bouncing enemy bullet with a
 * muzzle explosion on the player's side. update moves it up in mode 2 and picks the walk, attack
 * or hurt animation. It also moves state 1 to 2 and state 2 to 3 after the actor durations, and
 * counts up the shot timer. The shot is built inside a Runnable posted to the game handler, so
 * setPlayer and setWorld must be called before the first update.
 */
package com.garrelin.jacksoncombat.character;

import com.garrelin.jacksoncombat.ExpiringSprite;
import com.garrelin.jacksoncombat.GameView;
import com.garrelin.jacksoncombat.LevelLoader;
import com.garrelin.jacksoncombat.map.TileMap;

public class Chaser extends Actor {
	private Player2 player;
	private TileMap stage;
	private int effectTimer = 0;
	
	public Chaser(Animation2 left, Animation2 right, Animation2 leftAttack, Animation2 rightAttack, Animation2 hurt){
		super(left, right, leftAttack, rightAttack, hurt);
	}
	
	public void update(final long elapsedTime){
		// Once it has dropped below the screen it is set to state 3 and nothing else runs,
		// including the shot timer.
		if (this.getPosY() > GameView.screenHeight) {
			this.setState(3);
			return;
		}
		
		// Update position
		if (this.getMode() == 2) 
			this.setPosY(this.getPosY() - this.getSpeedScale());
		
		// Update state and animation
		Animation2 newAnim = this.currentState;
		
		// Face the player
		if (player.getPosX() < this.getPosX()) // Face left
			newAnim = this.leftAnim;
		else // Face right
			newAnim = this.rightAnim;
		
		if (this.state == 1 && newAnim == this.leftAnim)
			newAnim = this.leftAttackAnim;
		else if (this.state == 1 && newAnim == this.rightAnim)
			newAnim = this.rightAttackAnim;
		else if (this.state == 2)
			newAnim = this.hurtAnim;
			
		if (this.currentState != newAnim) {
			this.currentState = newAnim;
			this.currentState.reset();
			// Switching animation, for example when the player crosses to the other side, restarts
			// the shot countdown.
			effectTimer = 0;
		}
		else
			this.currentState.update(elapsedTime);
		
		// Update the state time
		this.stateTime += elapsedTime;
		
		// Update the state and reset the state time
		if (this.state == 1 && this.stateTime >= Actor.longDuration) {
			this.setState(2);
		} else if (this.state == 2 && this.stateTime >= Actor.shortDuration) {
			this.setState(3);
		}
		
		// Periodically fire a bullet with a muzzle explosion
		effectTimer += elapsedTime;
		// The first shot comes after 3100 ms. Subtracting 3500 then leaves the timer at about
		// -400, so each later shot needs roughly 3500 ms.
		if (effectTimer >= 3100) {
			GameView.getCurHandler().post(new Runnable(){
				@Override
				public void run() {
					// Load effects
					ExpiringSprite expl = (ExpiringSprite) LevelLoader.getExplosionGunBigSprite();
					Projectile shot = (Projectile) LevelLoader.getBadBulletSprite();
					shot.setMode(Projectile.MODE_BOUNCE);
					shot.setVelY(-shot.getSpeedScale());
					
					int side;
					// Positions are read when the handler runs the Runnable, not when it was
					// posted.
					if (player.getPosX() < getPosX()) {
						shot.setPosX(getPosX());
						shot.setPosY(getPosY() + getFrameHeight()/4);
						shot.setVelX(-shot.getJumpSpeed());
						side = Projectile.DIR_LEFT;
					} else {
						shot.setPosX(getPosX() + getFrameWidth()*4/5);
						shot.setPosY(getPosY() + getFrameHeight()/4);
						shot.setVelX(shot.getJumpSpeed());
						side = Projectile.DIR_RIGHT;
					}
					
					shot.setDirection(side);
					
					// Center the explosion on the shot
					float x = shot.getPosX() + shot.getFrameWidth()/2;
					float y = shot.getPosY() + shot.getFrameHeight()/2;
					expl.setPosX(x - expl.getFrameWidth()/2);
					expl.setPosY(y - expl.getFrameHeight()/2);
					
					stage.addSprite(expl);
					stage.addSprite(shot);
				}
			});
			
			effectTimer -= 3500;
		}
	}

	public void setWorld(TileMap world){
		this.stage = world;
	}
	
	public void setPlayer(Player2 player) {
		this.player = player;
	}
	
	public Object clone() {
		Chaser clone = (Chaser)super.clone();
		clone.setPlayer(this.player);
		clone.setWorld(this.stage);
		return clone;
	}
	
	@Override
	public void kickBack() {
		if (this.getMode() == 0) {
			this.getVelX();
		}
	}
}

/*
 * Enemy actor whose clone builds a fresh Enemy through Actor.clone and then copies over the world
 * reference and the autoFire flag.
 */
package com.garrelin.jacksoncombat.character;

public class Enemy extends Actor {
	public Enemy(Animation2 leftAnim, Animation2 rightAnim,
			Animation2 leftAttackAnim, Animation2 rightAttackAnim,
			Animation2 hurtAnim) {
		super(leftAnim, rightAnim, leftAttackAnim, rightAttackAnim, hurtAnim);
	}

	@Override
	public Object clone() {
		Enemy obj = (Enemy) super.clone();
		obj.setWorld(world);
		obj.autoFire = autoFire;
		return obj;
	}
}

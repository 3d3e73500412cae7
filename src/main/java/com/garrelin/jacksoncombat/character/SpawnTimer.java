/*
 * Timer of type 5 that finishes after a fixed 480 ms and carries the spawnId that Player passes to
 * spawnWeapon when the timer completes.
 */
package com.garrelin.jacksoncombat.character;

public class SpawnTimer extends Timer {
	private long elapsed;
	private int spawnId;

	public SpawnTimer(int kind) {
		super(480);
		type = 5;
		spawnId = kind;
	}

	@Override
	public void update(long elapsedTime) {
		elapsed += elapsedTime;
		if (elapsed >= duration)
			setFinished(true);
	}

	@Override
	public void setFinished(boolean finished) {
		elapsed = 0;
		super.setFinished(finished);
	}

	public int getSpawnId() {
		return spawnId;
	}

}

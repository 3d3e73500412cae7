/*
 * Timer of type 4 that finishes once its summed update time reaches duration; clearing the flag
 * restarts the count.
 */
package com.garrelin.jacksoncombat.character;

public class WaitTimer extends Timer {
	private long elapsed;

	public WaitTimer(int duration) {
		super(duration);
		type = 4;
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
}

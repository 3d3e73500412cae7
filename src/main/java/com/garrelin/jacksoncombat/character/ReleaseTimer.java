package com.garrelin.jacksoncombat.character;

public class ReleaseTimer extends Timer {
	private long elapsed;
	private boolean ready = true;

	public ReleaseTimer(int duration) {
		super(duration);
		type = 1;
	}

	@Override
	public void update(long elapsedTime) {
		// A duration of 0 waits on isReady() instead of time, and ready is set from the start, so
		// it finishes on its first update. Any other duration finishes once summed elapsed time
		// reaches it.
		if (duration == 0) {
			if (!isReady())
				return;
		} else {
			elapsed += elapsedTime;
			if (elapsed < duration)
				return;
		}

		setFinished(true);
	}

	@Override
	public void setFinished(boolean finished) {
		// Resetting here means Player's setFinished(false) restarts the count from zero.
		elapsed = 0;
		super.setFinished(finished);
	}

	public boolean isReady() {
		return ready;
	}
}

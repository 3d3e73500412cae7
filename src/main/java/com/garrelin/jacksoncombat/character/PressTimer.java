package com.garrelin.jacksoncombat.character;

public class PressTimer extends Timer {
	private long elapsed;
	private boolean ready = true;

	public PressTimer(int duration) {
		super(duration);
		type = 2;
	}

	@Override
	public void update(long elapsedTime) {
		// Same rule as ReleaseTimer: duration 0 waits on isReady(), which is set from the start,
		// any other duration on summed elapsed time.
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
		elapsed = 0;
		super.setFinished(finished);
	}

	public boolean isReady() {
		return ready;
	}

}

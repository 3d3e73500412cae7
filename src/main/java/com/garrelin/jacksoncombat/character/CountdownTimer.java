/*
 * Timer step of type 3 whose duration comes from the static totalTime shared by every instance; it
 * finishes once summed update time reaches that duration.
 */
package com.garrelin.jacksoncombat.character;

public class CountdownTimer extends Timer {
	private static int totalTime;
	private long elapsed;

	public CountdownTimer() {
		super(totalTime);
		type = 3;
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

package com.garrelin.jacksoncombat.character;

/**
 * Base for the scripted timers. Each subclass sets type, and Player copies it into action as the
 * current action.
 */
public abstract class Timer {
	protected int duration;
	protected int type;
	private boolean finished;

	public Timer(int duration) {
		this.duration = duration;
	}

	public abstract void update(long elapsedTime);

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	public boolean isFinished() {
		return finished;
	}

	public int getType() {
		return type;
	}
}

/*
 * Plays a looping sequence of bitmaps whose frames store cumulative end times, so the current
 * frame is found by comparing elapsed time against those ends.
 */
package com.garrelin.jacksoncombat.character;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Animation2 {
	private ArrayList frames;
	private int frameIndex;
	private long elapsed;
	private long duration;

	public Animation2() {
		this(new ArrayList(), 0);
	}

	private Animation2(ArrayList frames, long totalDuration) {
		this.frames = frames;
		this.duration = totalDuration;
		reset();
	}

	private Frame getFrame(int i) {
		return (Frame) frames.get(i);
	}

	public synchronized void reset() {
		elapsed = 0;
		frameIndex = 0;
	}

	public synchronized void update(long elapsedTime) {
		if (frames.size() > 1) {
			elapsed += elapsedTime;

			// Wraps past the end: an elapsed of 350 against a duration of 300 becomes 50 on frame
			// 0. An elapsed equal to a frame's end time stays on that frame.
			if (elapsed >= duration) {
				elapsed %= duration;
				frameIndex = 0;
			}

			while (elapsed > getFrame(frameIndex).endTime) {
				frameIndex++;
			}
		}
	}

	public synchronized void addFrame(Bitmap image, long frameTime) {
		// Adding frames of 100 and 200 ms gives end times 100 and 300 and a duration of 300.
		duration += frameTime;
		frames.add(new Frame(image, duration));
	}

	public long getElapsed() {
		return elapsed;
	}
	
	public void setElapsed(long elapsed){
		this.elapsed=elapsed;
	}
	public long getDuration() {
		return duration;
	}

	@Override
	public Object clone() {
		// The copy shares the frame list but keeps its own index and elapsed time.
		return new Animation2(frames, duration);
	}

	public synchronized Bitmap getCurrentImage() {
		if (frames.size() == 0) {
			return null;
		} else {
			return getFrame(frameIndex).image;
		}
	}

	private class Frame {
		Bitmap image;
		long endTime;

		public Frame(Bitmap image, long endTime) {
			this.image = image;
			this.endTime = endTime;
		}
	}
}

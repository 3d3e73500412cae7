/*
 * Reads the display's density and screen layout size when constructed, reduces them to small
 * bucket numbers and stores the pixel size in static fields. The static getGravity and getTileSize
 * look up per-bucket constants, but they read GameView.layoutSize and GameView.densityBucket
 * rather than any instance, so an instance's buckets affect them only through GameView.
 */
package com.garrelin.jacksoncombat.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.garrelin.jacksoncombat.GameView;

public class ScreenMetrics {
	private Context context;

	/**
	 * DPI bucket (0 -> Low-DPI, 1 -> Medium-DPI, 2 -> High-DPI, 3 -> Extra-DPI
	 * , 4 -> UNKNOWN)
	 */
	private int densityBucket;
	/** 0 -> small, 1 -> normal, 2 -> large, 3 -> any other size. */
	private int layoutSize;
	/** Width in pixels. */
	private static float screenWidth;
	/** Height in pixels. */
	private static float screenHeight;

	public ScreenMetrics(Context context) {
		this.context = context;

		WindowManager manager = (WindowManager) this.context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = manager.getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		d.getMetrics(metrics);

		// Only the exact values 120, 160 and 240 map to buckets 0 to 2; anything above 240 is 3,
		// and other values such as 213 fall to 4.
		if (metrics.densityDpi == 120) {
			densityBucket = 0; // Low-DPI
		} else if (metrics.densityDpi == 160) {
			densityBucket = 1; // Medium-DPI
		} else if (metrics.densityDpi == 240) {
			densityBucket = 2; // High-DPI
		} else if (metrics.densityDpi > 240) {
			densityBucket = 3; // Extra-DPI
		} else {
			densityBucket = 4;
		}

		// Masking keeps only the size bits of screenLayout and drops the other layout flags.
		int screenSize = this.context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenSize) {
		case Configuration.SCREENLAYOUT_SIZE_SMALL:
			layoutSize = 0;
			break;
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			layoutSize = 1;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			layoutSize = 2;
			break;
		default:
			layoutSize = 3;
			break;
		}

		// Static, so each new instance replaces the size seen by every caller.
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
	}

	/**
	 * Two-level lookup: the outer index is GameView.layoutSize and the inner is
	 * GameView.densityBucket. Any index outside 0 to 3 gets 0.0025.
	 */
	public static float getGravity() {
		int size = GameView.layoutSize;
		int density = GameView.densityBucket;
		// Example: layout 1 with density 2 returns 0.0020.
		if (size == 0) {
			if (density == 0 || density == 1)
				return 0.0011f;
			else if (density == 2)
				return 0.0020f;
			else if (density == 3)
				return 0.0030f;
			else
				return 0.0025f;
		} else if (size == 1) {
			if (density == 0)
				return 0.0010f;
			else if (density == 1)
				return 0.0015f;
			else if (density == 2)
				return 0.0020f;
			else if (density == 3)
				return 0.0030f;
			else
				return 0.0025f;
		} else if (size == 2) {
			if (density == 0)
				return 0.0020f;
			else if (density == 1)
				return 0.0020f;
			else if (density == 2)
				return 0.0020f;
			else if (density == 3)
				return 0.0020f;
			else
				return 0.0025f;
		} else if (size == 3) {
			if (density == 0)
				return 0.5000f;
			else if (density == 1)
				return 0.0020f;
			else if (density == 2)
				return 0.0020f;
			else if (density == 3)
				return 0.0020f;
			else
				return 0.0025f;
		} else {
			return 0.0025f;
		}
	}

	public static float getScreenWidth() {
		return screenWidth;
	}

	public static float getScreenHeight() {
		return screenHeight;
	}

	/**
	 * Same two-level lookup as getGravity. Any index outside 0 to 3 yields a tile size of 0.
	 */
	public static int getTileSize() {
		int size = GameView.layoutSize;
		int density = GameView.densityBucket;
		// Example: layout 2 with density 3 returns 80.
		if (size == 0) {
			if (density == 0 || density == 1)
				return 18;
			else if (density == 2)
				return 38;
			else if (density == 3)
				return 46;
			else
				return 0;
		} else if (size == 1) {
			if (density == 0)
				return 18;
			else if (density == 1)
				return 24;
			else if (density == 2)
				return 38;
			else if (density == 3)
				return 48;
			else
				return 0;
		} else if (size == 2) {
			if (density == 0)
				return 36;
			else if (density == 1)
				return 38;
			else if (density == 2)
				return 56;
			else if (density == 3)
				return 80;
			else
				return 0;
		} else if (size == 3) {
			if (density == 0)
				return 30;
			else if (density == 1)
				return 48;
			else if (density == 2)
				return 54;
			else if (density == 3)
				return 80;
			else
				return 0;
		} else {
			return 0;
		}
	}

	public int getLayoutSize() {
		return layoutSize;
	}

	public int getDensityBucket() {
		return densityBucket;
	}
}

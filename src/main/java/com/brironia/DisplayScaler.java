/*
 * Captures the real density values once, in attach, then rewrites the app's DisplayMetrics in
 * place. adjustDpi derives a density from the smaller screen side, and resetDpi writes the saved
 * values back. getInstance is null until attach runs, and a second attach keeps the first captured
 * values.
 */
package com.brironia;

import android.app.Application;
import android.util.DisplayMetrics;

/**
 * On large screens, scales the app's display density so the screen is laid out as a phone-sized
 * one (smallest side {@value #TARGET_SMALLEST_WIDTH_DP} dp), and can restore the real density.
 */
public class DisplayScaler {

	private static final int TARGET_SMALLEST_WIDTH_DP = 360;

	private static DisplayScaler sInstance;

	private final Application mApp;
	private final float mDensity;
	private final int mDensityDpi;
	private final float mScaledDensity;

	private DisplayScaler(Application app) {
		mApp = app;
		DisplayMetrics metrics = app.getResources().getDisplayMetrics();
		mDensity = metrics.density;
		mDensityDpi = metrics.densityDpi;
		mScaledDensity = metrics.scaledDensity;
	}

	public static void attach(Application app) {
		if (sInstance == null) {
			sInstance = new DisplayScaler(app);
		}
	}

	public static DisplayScaler getInstance() {
		return sInstance;
	}

	public void adjustDpi() {
		DisplayMetrics metrics = mApp.getResources().getDisplayMetrics();
		int smallestPx = Math.min(metrics.widthPixels, metrics.heightPixels);
		// Example: a 1080×1920 screen gives 1080 / 360 = 3.0, and densityDpi becomes 3.0 × 160 =
		// 480.
		float density = (float) smallestPx / TARGET_SMALLEST_WIDTH_DP;
		metrics.density = density;
		metrics.densityDpi = (int) (density * DisplayMetrics.DENSITY_DEFAULT);
		// Keeps the user's font scale: if the real scaledDensity was 1.15× the density, it stays
		// 1.15× the new density.
		metrics.scaledDensity = density * (mScaledDensity / mDensity);
	}

	public void resetDpi() {
		DisplayMetrics metrics = mApp.getResources().getDisplayMetrics();
		metrics.density = mDensity;
		metrics.densityDpi = mDensityDpi;
		metrics.scaledDensity = mScaledDensity;
	}
}

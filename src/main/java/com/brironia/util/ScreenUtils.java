/*
 * Converts density-independent sizes to pixels and reads the display width, both taken from the
 * context's current display metrics.
 */
package com.brironia.util;

import android.content.Context;

/** Screen measures. */
public class ScreenUtils {

	/**
	 * Rounds to the nearest pixel: 10dp at density 1.5 gives 15px.
	 */
	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/** Width of the display in pixels, in the current orientation. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

package com.brironia.util;

import android.content.Context;

/** Facts about the screen. */
public class ScreenUtils {

	/** Width of the display in pixels, in the current orientation. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}

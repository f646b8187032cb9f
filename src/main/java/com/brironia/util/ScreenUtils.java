package com.brironia.util;

import android.content.Context;

/** Screen measures. */
public class ScreenUtils {

	public static int dpToPx(Context context, float dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}

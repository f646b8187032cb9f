/*
 * Maps any duration onto one of the two toast lengths Android allows and shows the string
 * resource.
 */
package com.brironia;

import android.content.Context;
import android.widget.Toast;

/** Short messages at the bottom of the screen. */
public class ToastHelper {

	/**
	 * Shows the text for {@code duration}: Toast.LENGTH_LONG or milliseconds; a toast shows for
	 * 2 s (short) or 3.5 s (long), so 3500 ms and more is long.
	 */
	public static void showToast(Context context, int resId, int duration) {
		// For example, 3000 ms is short and 3500 ms is long; LENGTH_SHORT (0) also stays short.
		boolean longToast = duration == Toast.LENGTH_LONG || duration >= 3500;
		Toast.makeText(context, resId, longToast ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}

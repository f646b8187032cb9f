package com.brironia;

import android.content.Context;
import android.widget.Toast;

/** Short messages shown at the bottom of the screen. */
public class ToastHelper {

	/** Shows the string {@code resId} for {@code duration} (Toast.LENGTH_SHORT or LENGTH_LONG). */
	public static void showToast(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}

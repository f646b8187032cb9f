/*
 * Static helpers for screens drawn under a transparent status bar; the bar's height comes from
 * StatusBarHelper.
 */
package com.brironia.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Lets a screen draw under a transparent status bar; its layout pads itself by the bar's height. */
public class ImmersiveHelper {

	public static void applyImmersive(Activity activity) {
		Window window = activity.getWindow();
		// LAYOUT_FULLSCREEN lays content out under the status bar; LAYOUT_STABLE keeps the insets
		// the same as bars show or hide.
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
		window.setStatusBarColor(Color.TRANSPARENT);
	}

	/**
	 * Same effect as applyImmersive; nothing more is done.
	 */
	public static void apply(Activity activity) {
		applyImmersive(activity);
	}

	public static int getStatusBarHeight(Context context) {
		return StatusBarHelper.getStatusBarHeight(context);
	}
}

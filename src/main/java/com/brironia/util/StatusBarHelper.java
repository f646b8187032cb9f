/*
 * Looks up the platform's status bar height dimension by name at run time and returns it in
 * pixels, or 0 when no such resource exists.
 */
package com.brironia.util;

import android.content.Context;
import android.content.res.Resources;

/** Facts about the system status bar. */
public class StatusBarHelper {

	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}

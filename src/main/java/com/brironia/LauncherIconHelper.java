/*
 * init keeps the application context, not the caller's, plus the icon size in static fields, and
 * overwrites both on every call.
 */
package com.brironia;

import android.content.Context;

/** Holds the home screen's icon size in pixels for the code that draws and processes icons. */
public class LauncherIconHelper {

	private static Context sContext;
	private static int sIconSizePx;

	public static void init(Context context, int iconSizePx) {
		sContext = context.getApplicationContext();
		sIconSizePx = iconSizePx;
	}
}

package com.brironia;

import android.os.Build;

/** Platform version checks. */
public class AndroidVersionHelper {

	public static boolean isAtLeastOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/** From Lollipop on, notification small icons are drawn as a white silhouette. */
	public static boolean supportsTransparentSmallIcon() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isAtLeastMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
}

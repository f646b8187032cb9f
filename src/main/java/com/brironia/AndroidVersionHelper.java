/*
 * Static checks that compare the running platform's SDK_INT with fixed API levels, so callers can
 * choose a code path for each Android release. Each check returns true on its level and on every
 * later one. Some checks share a level (Lollipop twice, Q twice), so those pairs always give the
 * same answer.
 */
package com.brironia;

import android.os.Build;

/** Platform version checks. */
public class AndroidVersionHelper {

	/**
	 * True from API 26 (Oreo) onwards.
	 */
	public static boolean isAtLeastOreo() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
	}

	/** From Lollipop on, notification small icons are drawn as a white silhouette. */
	public static boolean supportsTransparentSmallIcon() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** From Jelly Bean MR1 on, only the system may switch airplane mode. */
	public static boolean needsAirplaneModeSettings() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
	}

	/** From Lollipop on, apps can no longer switch mobile data themselves. */
	public static boolean needsMobileDataSettings() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	/** Settings.Panel (the settings sheet shown over the app) exists from Android 10 on. */
	public static boolean supportsSettingsPanel() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/** Android 10 and later, where apps can no longer switch Wi-Fi themselves. */
	public static boolean isQOrLater() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	/**
	 * True from API 23 (Marshmallow) onwards, the release that brought runtime permission checks.
	 */
	public static boolean isAtLeastMarshmallow() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
}

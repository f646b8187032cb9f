package com.android.launcher3;

/** Build-time switches of the launcher. */
public final class BuildConfig {

	/** The personalization screen offers turning the left page off. */
	public static final boolean ENABLE_LEFTSCREEN_SWITCH = true;
}

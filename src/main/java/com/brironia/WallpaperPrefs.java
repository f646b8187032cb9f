/*
 * A lazily created, process-wide store for the wallpaper's average brightness, kept in private
 * preferences so it survives restarts.
 */
package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.launcher3.LauncherApplication;

/** Saved facts about the current wallpaper: its average brightness (0-255). */
public class WallpaperPrefs {

	private static final String PREFS_NAME = "wallpaper_prefs";
	private static final String KEY_BRIGHTNESS = "brightness";

	private static WallpaperPrefs sInstance;

	private final SharedPreferences mPrefs;

	private WallpaperPrefs(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so that two threads never build two instances; LauncherApplication must already
	 * exist, since its context is dereferenced.
	 */
	public static synchronized WallpaperPrefs getInstance() {
		if (sInstance == null) {
			sInstance = new WallpaperPrefs(LauncherApplication.getInstance());
		}
		return sInstance;
	}

	public float getBrightness() {
		// Reads 0, the darkest value, until a brightness has been saved.
		return mPrefs.getFloat(KEY_BRIGHTNESS, 0f);
	}

	public void setBrightness(float brightness) {
		// apply writes to disk in the background, but later reads in this process see the new
		// value at once.
		mPrefs.edit().putFloat(KEY_BRIGHTNESS, brightness).apply();
	}
}

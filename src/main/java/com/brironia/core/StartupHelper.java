/*
 * Records start-up in two steps: prepare captures the wall-clock time early, and init later stores
 * it as the first start if none is stored yet and bumps the start count. prepare must run before
 * init for the stored time to be meaningful.
 */
package com.brironia.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Start-up bookkeeping: the first-install time and the number of process starts. */
public class StartupHelper {

	private static final String PREFS_NAME = "startup";
	private static final String KEY_FIRST_START = "first_start_time";
	private static final String KEY_START_COUNT = "start_count";

	private static long sStartTime;

	public static void prepare() {
		sStartTime = System.currentTimeMillis();
	}

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// Only a store without this key gets the time, so every later start keeps the first value.
		if (!prefs.contains(KEY_FIRST_START)) {
			editor.putLong(KEY_FIRST_START, sStartTime);
		}
		// A single apply saves both edits; for example, a stored count of 4 becomes 5.
		editor.putInt(KEY_START_COUNT, prefs.getInt(KEY_START_COUNT, 0) + 1).apply();
	}
}

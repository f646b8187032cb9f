/*
 * Persists two start-up facts in the private "startup_configs" preferences: how often Home was
 * pressed and whether the default-launcher tip was confirmed. Callers keep the count themselves,
 * so counting a press means reading the count, adding one and setting it back.
 */
package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

/** Start-up counters for the "set as default" tip: Home presses and whether the tip was confirmed. */
public class StartupConfigs {

	private static final String PREFS_NAME = "startup_configs";
	private static final String KEY_HOME_PRESS_COUNT = "home_press_count";
	private static final String KEY_TIP_CONFIRMED = "tip_confirmed";

	private final SharedPreferences mPrefs;

	public StartupConfigs(Context context) {
		// The application context keeps this object from holding on to an activity.
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public int getHomePressCount() {
		return mPrefs.getInt(KEY_HOME_PRESS_COUNT, 0);
	}

	public void setHomePressCount(int count) {
		mPrefs.edit().putInt(KEY_HOME_PRESS_COUNT, count).apply();
	}

	/** Tips stay on until the user confirms one. */
	public boolean isTipEnabled() {
		// An unset key reads as false, so a fresh install has tips enabled.
		return !mPrefs.getBoolean(KEY_TIP_CONFIRMED, false);
	}

	public void setTipConfirmed(boolean confirmed) {
		mPrefs.edit().putBoolean(KEY_TIP_CONFIRMED, confirmed).apply();
	}
}

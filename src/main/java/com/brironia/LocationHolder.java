package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

/** The device's last known location for the weather: kept in its own preferences file. */
public class LocationHolder {

	private static final String PREFS_NAME = "location";

	private static LocationHolder sInstance;

	private final SharedPreferences mPrefs;

	private LocationHolder(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		if (sInstance == null) {
			sInstance = new LocationHolder(context);
		}
	}
}

/*
 * Stores the chosen city name and its weather-service key as two strings in the private "location"
 * preferences file. init must run before getInstance, which returns null until then. Each init
 * call makes a new instance over the same file. Setters use apply, so a write is visible in memory
 * at once and reaches disk later.
 */
package com.brironia;

import android.content.Context;
import android.content.SharedPreferences;

/** The place the weather is for (the chosen city and its key): kept in its own preferences file. */
public class LocationHolder {

	private static final String PREFS_NAME = "location";
	private static final String KEY_CITY = "city";
	private static final String KEY_LOCATION_KEY = "location_key";

	private static LocationHolder sInstance;

	private final SharedPreferences mPrefs;

	private LocationHolder(Context context) {
		mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** Called once per process start, from LauncherApplication.onCreate. */
	public static void init(Context context) {
		sInstance = new LocationHolder(context);
	}

	public static LocationHolder getInstance() {
		return sInstance;
	}

	/** The city whose weather the left page shows; empty until one is chosen. */
	public String getCityName() {
		return mPrefs.getString(KEY_CITY, "");
	}

	public void setCity(String city) {
		// The city and the key are saved separately, and nothing here keeps them matched.
		mPrefs.edit().putString(KEY_CITY, city).apply();
	}

	/** The weather service's key of that city. */
	public String getLocationKey() {
		// An empty string when no key has been saved, just as for the city.
		return mPrefs.getString(KEY_LOCATION_KEY, "");
	}

	public void setLocationKey(String key) {
		mPrefs.edit().putString(KEY_LOCATION_KEY, key).apply();
	}
}

package com.brironia.weather;

import android.content.Context;

/** Weather for the left page. Fetching arrives with the weather issue; until then there is none. */
public class WeatherCache {

	/** Starts loading the weather in the background at process start. */
	public static void prefetch(Context context) {
	}
}

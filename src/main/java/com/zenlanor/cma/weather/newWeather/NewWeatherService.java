/*
 * A started-only service that prefetches weather when asked and then stops.
 */
package com.zenlanor.cma.weather.newWeather;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.brironia.weather.WeatherCache;

/**
 * Started with "key_update_weather_right_now" = 1, loads the weather of the chosen city
 * (LocationHolder) for the left page (WeatherCache.prefetch).
 */
public class NewWeatherService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A missing extra reads as 0, so a start without it does nothing but stop.
		if (intent.getIntExtra("key_update_weather_right_now", 0) == 1) {
			WeatherCache.prefetch(this);
		}
		// Stops with this start id whether or not a prefetch was asked for.
		stopSelf(startId);
		return START_NOT_STICKY;
	}
}

/*
 * Broadcast receiver for LocationHelper's location result. It stores the delivered location on the
 * city picker activity and then has the activity apply it. It keeps the activity as its context
 * and exposes a filter matching only ACTION_LOCATION for registering.
 */
package com.brironia.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.brironia.LocationHelper;

/** Takes the location that LocationHelper found to the picker. */
class CityLocationReceiver extends BroadcastReceiver {

	final Context context;
	/**
	 * Matches only the action that LocationHelper sends with a found location.
	 */
	final IntentFilter filter = new IntentFilter(LocationHelper.ACTION_LOCATION);
	private final WeatherCityActivity activity;

	CityLocationReceiver(WeatherCityActivity activity) {
		this.activity = activity;
		context = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Overwrites the activity's location, even with null when the extra is missing, before
		// applyLocation reads it.
		activity.location = intent.getParcelableExtra(LocationHelper.EXTRA_LOCATION);
		WeatherCityActivity.applyLocation(activity);
	}
}

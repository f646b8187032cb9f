/*
 * Runnable that marks the city picker as waiting for a location and disables its location button,
 * so the request cannot be repeated while it is pending.
 */
package com.brironia.weather;

/** Run once the location is asked for: the picker waits for it and locks its location row. */
class LocationCallback implements Runnable {

	private final WeatherCityActivity activity;

	LocationCallback(WeatherCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// A Boolean object, not a primitive, is set on the activity.
		activity.waitingForLocation = Boolean.TRUE;
		WeatherCityActivity.disableLocationButton(activity);
	}
}

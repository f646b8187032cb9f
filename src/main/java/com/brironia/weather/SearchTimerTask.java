/*
 * TimerTask fired after typing pauses. It runs on the Timer's thread, so it only posts SEARCH to
 * the picker's main-thread handler, which performs the search.
 */
package com.brironia.weather;

import java.util.TimerTask;

/** Fires once the typing has paused: the search itself runs on the main thread. */
class SearchTimerTask extends TimerTask {

	private final WeatherCityActivity activity;

	SearchTimerTask(WeatherCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(CityResultHandler.SEARCH);
	}
}

/*
 * Main-thread Handler of the city picker. SEARCH messages, posted by SearchTimerTask from its
 * timer thread, start a search of the current text. RESULTS messages, posted by
 * CityWeatherHelper's network callback, replace the shown cities with the list carried in obj. The
 * adapter is refreshed and the progress bar hidden. Binding to the main looper is what lets both
 * senders touch views safely.
 */
package com.brironia.weather;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/** Runs the picker's searches and shows their results, on the main thread. */
class CityResultHandler extends Handler {

	/** Start the search of the text now in the box. */
	static final int SEARCH = 0;
	/** A search's cities arrived (obj: one map a city, see CityWeatherHelper.search). */
	static final int RESULTS = 1;

	private final WeatherCityActivity activity;

	CityResultHandler(WeatherCityActivity activity) {
		// Uses the main looper explicitly rather than the creating thread's, so messages from the
		// timer thread still run on the UI thread.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what == SEARCH) {
			WeatherCityActivity.searchCity(activity);
		} else if (msg.what == RESULTS) {
			// rows and cityData stay in step: onItemClick reads cityData by row
			activity.cityData = (ArrayList<HashMap<String, String>>) msg.obj;
			// Clearing first means a new search replaces the rows instead of adding to the
			// previous search's rows.
			activity.cityItems.clear();
			WeatherCityActivity.addCityItems(activity, activity.cityData);
			activity.progressBar.setVisibility(View.INVISIBLE);
			// The adapter only shows the refilled rows after this notification.
			activity.cityAdapter.notifyDataSetChanged();
		}
	}
}

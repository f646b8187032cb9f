/*
 * Receives the city list from WeatherService and refreshes CityListActivity's list by writing the
 * activity's fields directly.
 */
package com.zenlanor.cma.weather;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

/** Shows the cities that WeatherService found in place of the ones listed before. */
class CityReceiver extends BroadcastReceiver {

	final Context context;
	/**
	 * Matches only ACTION_CITIES; whoever registers this receiver passes it.
	 */
	final IntentFilter filter = new IntentFilter(WeatherService.ACTION_CITIES);
	private final CityListActivity activity;

	CityReceiver(CityListActivity activity) {
		this.activity = activity;
		context = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onReceive(Context context, Intent intent) {
		// rows and searchResults stay in step: onItemClick reads searchResults by row
		activity.searchResults = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra(WeatherService.EXTRA_CITIES);
		// Old rows are cleared before the names are rebuilt, so the list holds only the new
		// results.
		activity.cityItems.clear();
		activity.nameList = CityListActivity.buildCityNames(activity, activity.searchResults);
		activity.adapter.notifyDataSetChanged();
		// The search has ended, so the progress bar hides; INVISIBLE keeps its space in the
		// layout.
		activity.progressBar.setVisibility(View.INVISIBLE);
	}
}

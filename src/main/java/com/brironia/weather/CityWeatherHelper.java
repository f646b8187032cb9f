/*
 * Talks to the weather service for the city screens. The picker's search lazily creates and reuses
 * one WeatherFetcher on the activity. The results are turned into one string map per city and
 * posted to the picker's main-thread handler. The location update builds a lat/lon query and hands
 * it to WeatherCache.load, which chooses the city and stores its weather.
 */
package com.brironia.weather;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.brironia.fetch.WeatherFetcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** The weather service's side of the city screens (the picker and the older CityListActivity). */
public class CityWeatherHelper {

	/** Runs the picker's search; its result comes to the picker's handler (CityResultHandler.RESULTS). */
	static void search(final WeatherCityActivity activity, String text) {
		// The fetcher is created on the first search and kept on the activity, so later searches
		// reuse it.
		if (activity.weatherFetcher == null) {
			activity.weatherFetcher = new WeatherFetcher(activity);
		}
		search(activity.weatherFetcher, text, new Response.Listener<ArrayList<HashMap<String, String>>>() {
			@Override
			public void onResponse(ArrayList<HashMap<String, String>> cities) {
				// Posts to the handler instead of touching views here, so the list is always
				// updated on the main thread.
				activity.handler.obtainMessage(CityResultHandler.RESULTS, cities).sendToTarget();
			}
		});
	}

	/**
	 * Looks up the cities whose name starts with text and hands the listener one map a city
	 * ("city", "address", "location_key"); an empty list when none is found or the service
	 * cannot be reached.
	 */
	public static void search(WeatherFetcher fetcher, String text,
			final Response.Listener<ArrayList<HashMap<String, String>>> listener) {
		// The search text is URL-encoded, so "New York" is sent as "cities?q=New%20York".
		fetcher.get("cities?q=" + Uri.encode(text), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				ArrayList<HashMap<String, String>> cities = new ArrayList<>();
				// A reply without a "cities" array produces an empty list, which still reaches the
				// listener.
				JSONArray found = json.optJSONArray("cities");
				for (int i = 0; found != null && i < found.length(); i++) {
					HashMap<String, String> city = new HashMap<>();
					// optString yields "" for a missing field, so a map always holds all three
					// keys.
					city.put("city", found.optJSONObject(i).optString("city"));
					city.put("address", found.optJSONObject(i).optString("address"));
					// The service's "key" field is stored as "location_key".
					city.put("location_key", found.optJSONObject(i).optString("key"));
					cities.add(city);
				}
				listener.onResponse(cities);
			}
		});
	}

	/** Chooses the city nearest to the point and loads its weather (see WeatherCache.load). */
	public static void updateByLocation(Context context, String latitude, String longitude) {
		// Both coordinates are encoded, giving for example "lat=52.5&lon=13.4".
		WeatherCache.load(context, "lat=" + Uri.encode(latitude) + "&lon=" + Uri.encode(longitude));
	}
}

package com.brironia.weather;

import android.content.Context;
import android.net.Uri;

import com.android.volley.Response;
import com.brironia.fetch.WeatherFetcher;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/** The weather service's side of the city picker. */
public class CityWeatherHelper {

	/**
	 * Looks up the cities whose name starts with text and hands the picker one map a city
	 * ("city", "address", "location_key"); an empty list when none is found or the service
	 * cannot be reached.
	 */
	static void search(final WeatherCityActivity activity, String text) {
		if (activity.weatherFetcher == null) {
			activity.weatherFetcher = new WeatherFetcher(activity);
		}
		activity.weatherFetcher.get("cities?q=" + Uri.encode(text), new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				ArrayList<HashMap<String, String>> cities = new ArrayList<>();
				JSONArray found = json.optJSONArray("cities");
				for (int i = 0; found != null && i < found.length(); i++) {
					HashMap<String, String> city = new HashMap<>();
					city.put("city", found.optJSONObject(i).optString("city"));
					city.put("address", found.optJSONObject(i).optString("address"));
					city.put("location_key", found.optJSONObject(i).optString("key"));
					cities.add(city);
				}
				activity.handler.obtainMessage(CityResultHandler.RESULTS, cities).sendToTarget();
			}
		});
	}

	/** Chooses the city nearest to the point and loads its weather (see WeatherCache.load). */
	static void updateByLocation(Context context, String latitude, String longitude) {
		WeatherCache.load(context, "lat=" + Uri.encode(latitude) + "&lon=" + Uri.encode(longitude));
	}
}

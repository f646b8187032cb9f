/*
 * Process-wide cache of the chosen city's weather. prefetch builds a query from LocationHolder's
 * stored key, and CityWeatherHelper passes a lat/lon query. Either way, load fetches
 * "weather?query" with its own WeatherFetcher. A reply with a "key" makes that city the chosen one
 * in LocationHolder, replaces current with the parsed WeatherData and sends
 * "action_get_weather_success" within the app. current lives only as long as the process.
 */
package com.brironia.weather;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.Response;
import com.brironia.LocationHolder;
import com.brironia.fetch.WeatherFetcher;

import org.json.JSONArray;
import org.json.JSONObject;

/** The weather of the chosen city, as last fetched in this process. */
public class WeatherCache {

	/** Null until the weather of a city has arrived. */
	public static WeatherData current;

	/**
	 * Returns the field as is, which is null until a load has succeeded.
	 */
	public static WeatherData get() {
		return current;
	}

	/** Starts loading the weather of the chosen city (LocationHolder), if one is chosen. */
	public static void prefetch(Context context) {
		String key = LocationHolder.getInstance().getLocationKey();
		if (!TextUtils.isEmpty(key)) {
			// Nothing is fetched while no city key is stored.
			load(context, "key=" + Uri.encode(key));
		}
	}

	/**
	 * Fetches "weather?query" in the background. The answer's city becomes the chosen one and its
	 * weather the current one, and "action_get_weather_success" tells the left page.
	 */
	static void load(Context context, String query) {
		// Holds only the application context, so a pending request does not keep an activity
		// alive.
		final Context app = context.getApplicationContext();
		// Each load has its own fetcher, which is stopped as soon as its reply arrives.
		final WeatherFetcher fetcher = new WeatherFetcher(app);
		fetcher.get("weather?" + query, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject json) {
				fetcher.stop();
				// A reply without a key leaves the chosen city, current and receivers unchanged.
				if (!json.has("key")) {
					return;
				}
				// LocationHolder and current are updated before the broadcast, so receivers read
				// the new city and weather.
				LocationHolder.getInstance().setCity(json.optString("city"));
				LocationHolder.getInstance().setLocationKey(json.optString("key"));
				current = parse(json);
				app.sendBroadcast(new Intent("action_get_weather_success").setPackage(app.getPackageName()));
			}
		});
	}

	/**
	 * Missing numeric fields become -1 and missing strings become "", matching the "unknown"
	 * values that WeatherFormatter handles.
	 */
	private static WeatherData parse(JSONObject json) {
		WeatherData data = new WeatherData();
		data.cityName = json.optString("city");
		data.weatherCode = json.optInt("code", -1);
		data.windDirection = json.optString("wind");
		data.celsius = json.optString("celsius");
		data.fahrenheit = json.optString("fahrenheit");
		JSONArray days = json.optJSONArray("daily");
		// A missing "daily" array leaves the forecast list empty. Days keep the reply's order.
		for (int i = 0; days != null && i < days.length(); i++) {
			JSONObject day = days.optJSONObject(i);
			WeatherData.DailyForecast forecast = new WeatherData.DailyForecast();
			forecast.weekday = day.optInt("weekday", -1);
			forecast.weatherCode = day.optInt("code", -1);
			forecast.highCelsius = day.optString("high_c");
			forecast.lowCelsius = day.optString("low_c");
			forecast.highFahrenheit = day.optString("high_f");
			forecast.lowFahrenheit = day.optString("low_f");
			data.dailyForecasts.add(forecast);
		}
		return data;
	}
}

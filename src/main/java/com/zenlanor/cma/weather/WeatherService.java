/*
 * A started service that is never bound; it reads a LocationInfo from the info extra and picks a
 * path by its type. A CitySearchRequest searches through WeatherFetcher, renames each result's
 * fields and broadcasts the list to this app only. Any other value, null included, takes the
 * location path, which needs coarse location permission, waits for one LocationHelper fix and
 * updates the weather for its coordinates. Each path ends with stopSelf on its own start id.
 */
package com.zenlanor.cma.weather;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.brironia.LocationHelper;
import com.brironia.fetch.WeatherFetcher;
import com.brironia.weather.CityWeatherHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Runs CityListActivity's requests (a LocationInfo in the "info" extra) through the left page's
 * weather service: a CitySearchRequest sends the cities found as an ACTION_CITIES broadcast, a
 * LocateRequest makes the city nearest to the device the chosen one.
 */
public class WeatherService extends Service {

	/** Extra EXTRA_CITIES: one map a city, with "name", "country" (its address) and "woeid" (its key). */
	static final String ACTION_CITIES = "com.zenlanor.cma.weather.CITIES";
	static final String EXTRA_CITIES = "cities";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		LocationInfo info = (LocationInfo) intent.getSerializableExtra("info");
		if (info instanceof CitySearchRequest) {
			final WeatherFetcher fetcher = new WeatherFetcher(this);
			CityWeatherHelper.search(fetcher, ((CitySearchRequest) info).query,
					new Response.Listener<ArrayList<HashMap<String, String>>>() {
				@Override
				public void onResponse(ArrayList<HashMap<String, String>> cities) {
					// The fetcher serves this one search and is stopped once it answers.
					fetcher.stop();
					ArrayList<HashMap<String, String>> results = new ArrayList<>();
					for (HashMap<String, String> city : cities) {
						HashMap<String, String> result = new HashMap<>();
						// Keys are renamed: city becomes name, address becomes country,
						// location_key becomes woeid.
						result.put("name", city.get("city"));
						result.put("country", city.get("address"));
						result.put("woeid", city.get("location_key"));
						results.add(result);
					}
					// setPackage keeps the list inside this app.
					sendBroadcast(new Intent(ACTION_CITIES).setPackage(getPackageName()).putExtra(EXTRA_CITIES, results));
					// stopSelf with this start id leaves the service running if a newer start came
					// in meanwhile.
					stopSelf(startId);
				}
			});
		} else if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			// Registered before the request so the first answer is not missed; it unregisters on
			// that answer, so only one fix is used.
			registerReceiver(new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent found) {
					unregisterReceiver(this);
					Location location = found.getParcelableExtra(LocationHelper.EXTRA_LOCATION);
					CityWeatherHelper.updateByLocation(WeatherService.this,
							String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
					stopSelf(startId);
				}
			}, new IntentFilter(LocationHelper.ACTION_LOCATION));
			LocationHelper.request(this);
		} else {
			// a service cannot ask for the permission; the picker's location row does
			stopSelf(startId);
		}
		// A killed service is not restarted, and a lost request is dropped.
		return START_NOT_STICKY;
	}
}

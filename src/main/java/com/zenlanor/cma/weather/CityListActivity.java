/*
 * A screen where the user types a city name, waits for search results and picks one as the weather
 * location. Edits go to a CitySearchWatcher. scheduleSearch starts a Timer that fires a
 * SearchAction after searchDelay milliseconds, and startSearch shows the progress bar and sends
 * the query to WeatherService as a CitySearchRequest. A CityReceiver is registered while the
 * window is attached. Tapping a row stores that result's woeid in LocationHolder, asks
 * NewWeatherService to update at once and closes the screen.
 */
package com.zenlanor.cma.weather;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brironia.ActivityUtils;
import com.brironia.LocationHolder;
import com.brironia.weather.CityItem;
import com.brironia.weather.CityListAdapter;
import com.zenlanor.cma.clauncher.BaseActivity;
import com.zenlanor.cma.clauncher.R;
import com.zenlanor.cma.clauncher.ThemeUtils;
import com.zenlanor.cma.weather.newWeather.NewWeatherService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class CityListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private static final String TAG = CityListActivity.class.getSimpleName();
	/**
	 * onItemClick indexes this list with the adapter position, so its order must match cityItems.
	 */
	ArrayList<HashMap<String, String>> searchResults;
	List<CityItem> cityItems;

	ListView cityList;
	EditText searchEdit;
	ArrayList<String> nameList;
	ImageView clearButton;

	Timer timer;
	ProgressBar progressBar;
	Handler handler;
	/**
	 * Delay in milliseconds before a scheduled search runs.
	 */
	int searchDelay = 1000;

	private TextView cancelView;

	CityReceiver receiver;

	CityListAdapter adapter;

	// Builds the display strings ("name" followed by "admin3-admin2-admin1-country")
	// and fills cityItems; returns null when there are no results.
	static ArrayList<String> buildCityNames(CityListActivity activity,
			ArrayList<HashMap<String, String>> results) {
		ArrayList<String> names;
		// Returns null for both a null and an empty result list, so callers must check for null.
		if (results != null && results.size() != 0) {
			names = new ArrayList<String>();
			int size = results.size();
			for (int i = 0; i < size; i++) {
				CityItem item = new CityItem();
				StringBuffer nameBuffer = new StringBuffer("");
				// Example: name "Paris", admin1 "Ile-de-France", country "France" gives area
				// "Ile-de-France-France" and display "ParisIle-de-France-France". No separator is
				// added between name and area.
				String name = new String(results.get(i).get("name"));
				nameBuffer.append(name);
				item.city = name;
				StringBuffer areaBuffer = new StringBuffer("");
				// Walks admin3 down to admin1 so the smallest division comes first. Each level
				// present adds a trailing hyphen before the country.
				for (int level = 3; level > 0; level--) {
					if (results.get(i).containsKey("admin" + level)) {
						areaBuffer.append(results.get(i).get("admin" + level) + "-");
					}
				}
				areaBuffer.append(results.get(i).get("country"));
				nameBuffer.append(areaBuffer);
				item.address = areaBuffer.toString();
				names.add(nameBuffer.toString());
				// Appends to the shared list the adapter shows, without clearing it first.
				activity.cityItems.add(item);
			}
		} else {
			names = null;
		}
		return names;
	}

	static void cancelTimer(Timer timer) {
		timer.cancel();
	}

	/**
	 * Each call creates a new Timer. The caller keeps it so a later edit or the clear button can
	 * cancel it before the delay ends.
	 */
	static Timer scheduleSearch(CityListActivity activity) {
		Timer timer = new Timer();
		SearchAction action = new SearchAction(activity);
		timer.schedule(new SearchTimerTask(activity, action), activity.searchDelay);
		return timer;
	}

	static void startSearch(CityListActivity activity) {
		activity.progressBar.setVisibility(View.VISIBLE);
		// The query is read when the search runs, not when it was scheduled, so the text after the
		// delay is sent.
		String query = activity.searchEdit.getText().toString();
		activity.startWeatherService(new CitySearchRequest(query));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ActivityUtils.setupActivity(this, true, true, true);
		try {
			setContentView(R.layout.city_list);
		} catch (Error e) {
			finish();
		}

		cityItems = new ArrayList<CityItem>();
		adapter = new CityListAdapter(this, cityItems);

		findViewById(R.id.search_layout).setBackgroundDrawable(
				ThemeUtils.getBackgroundDrawable(this));
		handler = new Handler();
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);

		searchEdit = (EditText) findViewById(R.id.search_edit);
		clearButton = (ImageView) findViewById(R.id.clear_button);
		clearButton.setVisibility(View.INVISIBLE);
		cityList = (ListView) findViewById(R.id.city_list);
		cityList.setOnItemClickListener(this);
		cancelView = (TextView) findViewById(R.id.search_cancel);
		cancelView.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		cityList.setAdapter(adapter);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registered here and unregistered in onDetachedFromWindow, so it only receives broadcasts
		// while the window is attached.
		receiver = new CityReceiver(this);
		receiver.context.registerReceiver(receiver, receiver.filter);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.search_cancel:
			finish();
			break;

		case R.id.clear_button:
			// Clearing the text also reaches the CitySearchWatcher. The pending timer is cancelled
			// so a search scheduled earlier does not fire after the list is emptied.
			searchEdit.setText("");
			cityItems.clear();
			progressBar.setVisibility(View.INVISIBLE);
			if (timer != null)
				timer.cancel();
			adapter.notifyDataSetChanged();
			break;
		case R.id.current_location_retry:
			finish();
			break;
		// Broadcasts the locating action and starts a LocateRequest, so a location lookup replaces
		// a manual choice.
		case R.id.locating_current_location:
			finish();
			Intent broadcast = new Intent();
			broadcast.setAction("com.zenlanor.cma.weather.locating");
			sendBroadcast(broadcast);
			startWeatherService(new LocateRequest());

			break;
		}
	}

	final void startWeatherService(LocationInfo info) {
		Intent intent = new Intent(this, WeatherService.class);
		intent.putExtra("info", info);
		startService(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetachedFromWindow() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDetachedFromWindow();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		HashMap<String, String> result = searchResults.get(position);

		String woeid = result.get("woeid");
		LocationHolder.getInstance().setLocationKey(woeid);

		Intent intent = new Intent(this, NewWeatherService.class);
		intent.putExtra("key_update_weather_right_now", 1);
		startService(intent);
		finish();
	}
}

/*
 * Lets the user choose the city whose weather is shown, either by typing a name or by requesting
 * the device location. scheduleSearch arms a Timer that runs SearchTimerTask after timeout ms, and
 * searchCity shows the list and hands the typed text to CityWeatherHelper.search; addCityItems
 * turns result maps into CityItem rows. Picking a row stores the city and its location key in
 * LocationHolder, prefetches weather and closes. A location fix that arrives while
 * waitingForLocation is set goes to CityWeatherHelper.updateByLocation instead. The static helpers
 * take the activity as a parameter and act on its package-visible fields.
 */
package com.brironia.weather;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.brironia.ActivityUtils;
import com.brironia.LocationHelper;
import com.brironia.LocationHolder;
import com.brironia.R;
import com.brironia.fetch.WeatherFetcher;
import com.brironia.util.StatusBarHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class WeatherCityActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Delay in milliseconds before a scheduled search runs, so a search starts 1 s after
     * scheduleSearch is called.
     */
    int timeout = 1000;
    Timer timer;
    WeatherFetcher weatherFetcher;
    Location location;
    /**
     * applyLocation acts on a fix only while this is TRUE, and both applyLocation and searchCity
     * clear it.
     */
    Boolean waitingForLocation = Boolean.FALSE;
    List<CityItem> cityItems;
    ArrayList<HashMap<String, String>> cityData;
    CityListAdapter cityAdapter;
    Handler handler;

    EditText searchEdit;
    ImageView clearButton;
    LinearLayout locationLayout;
    ListView cityList;
    ProgressBar progressBar;

    private CityLocationReceiver locationReceiver;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check registers the receiver at most once per instance; on Android 13 and later
        // it is registered as not exported to other apps.
        if (locationReceiver == null) {
            locationReceiver = new CityLocationReceiver(this);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                locationReceiver.context.registerReceiver(locationReceiver, locationReceiver.filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                locationReceiver.context.registerReceiver(locationReceiver, locationReceiver.filter);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (locationReceiver != null) {
            locationReceiver.context.unregisterReceiver(locationReceiver);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        ActivityUtils.setupActivity(this, true, false, false);

        try {
            // If inflating the layout throws an Error, the activity closes before any view field
            // is set.
            setContentView(R.layout.du);
        }
        catch(Error e) {
            finish();
            return;
        }

        cityItems = new ArrayList<>();
        cityAdapter = new CityListAdapter(WeatherCityActivity.this, cityItems);
        handler = new CityResultHandler(this);

        progressBar = findViewById(R.id.dg);
        searchEdit = findViewById(R.id.nx);
        clearButton = findViewById(R.id.nv);
        clearButton.setVisibility(View.INVISIBLE);
        locationLayout = findViewById(R.id.nu);
        locationLayout.setOnClickListener(this);
        cityList = findViewById(R.id.nt);
        cityList.setOnItemClickListener(this);

        TextView cancelBtn = findViewById(R.id.oc);
        cancelBtn.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        cityList.setAdapter(cityAdapter);

        LinearLayout wContainer = findViewById(R.id.h8);

        int statusBarHeight = StatusBarHelper.getStatusBarHeight(this);
        // Only the top padding is replaced, by the status bar height, so content sits below the
        // bar.
        if (statusBarHeight > 0) {
            wContainer.setPadding(wContainer.getPaddingLeft(),
                    statusBarHeight, wContainer.getPaddingRight(), wContainer.getPaddingBottom());
        }

        searchEdit.addTextChangedListener(new SearchTextWatcher(this));

        // The "is_night" extra, false when absent, picks between two background drawables.
        if(getIntent().getBooleanExtra("is_night", false)) {
            findViewById(R.id.cc).setBackgroundResource(R.drawable.k3);
        }
        else {
            findViewById(R.id.cc).setBackgroundResource(R.drawable.k7);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(weatherFetcher != null) {
            weatherFetcher.stop();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oc:
                finish();
                break;
            case R.id.nv:

                // Clearing resets text, rows and spinner, and cancelling the timer drops a search
                // that was scheduled but has not run yet.
                searchEdit.setText("");
                cityItems.clear();
                progressBar.setVisibility(View.INVISIBLE);

                if (timer != null) {
                    timer.cancel();
                }
                cityAdapter.notifyDataSetChanged();
                break;
            case R.id.nu:

                LocationHelper.request(this, new LocationCallback(this));

                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes cityData, not cityItems, so cityData must hold a map at every list
        // position with "city" and "location_key" entries.
        String city = cityData.get(position).get("city");
        String locationKey = cityData.get(position).get("location_key");
        LocationHolder prefs = LocationHolder.getInstance();
        // City and key are stored before WeatherCache.prefetch runs and the activity closes.
        prefs.setCity(city);
        prefs.setLocationKey(locationKey);
        WeatherCache.prefetch(this);
        finish();
    }

    final void showCityList() {
        locationLayout.setVisibility(View.GONE);
        cityList.setVisibility(View.VISIBLE);
    }

    static void cancelTimer(Timer timer) {
        timer.cancel();
    }

    /**
     * Each call makes a new Timer holding one task and returns it so it can be stored and
     * cancelled later.
     */
    static Timer scheduleSearch(WeatherCityActivity activity) {
        Timer timer = new Timer();
        timer.schedule(new SearchTimerTask(activity), activity.timeout);
        return timer;
    }

    static void disableLocationButton(WeatherCityActivity activity) {
        // Swaps the ns view for the nw view and drops the click listener, so the location row
        // cannot start another request.
        activity.locationLayout.findViewById(R.id.ns).setVisibility(View.GONE);
        activity.locationLayout.findViewById(R.id.nw).setVisibility(View.VISIBLE);
        activity.locationLayout.setOnClickListener(null);
    }

    static void applyLocation(WeatherCityActivity activity) {
        // only use the location if it was requested and has arrived
        if (activity.waitingForLocation) {
            Location location = activity.location;
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = activity.location.getLongitude();
                // Coordinates go as decimal strings, e.g. 48.85 becomes "48.85"; the activity
                // closes only when a fix was present.
                CityWeatherHelper.updateByLocation(activity, String.valueOf(latitude), String.valueOf(longitude));
                activity.finish();
            }
        }
        // Cleared in every case, so a fix arriving later is ignored until the flag is set again.
        activity.waitingForLocation = Boolean.FALSE;
    }

    static void searchCity(WeatherCityActivity activity) {
        activity.progressBar.setVisibility(View.VISIBLE);
        // A typed search takes over from any pending location request.
        activity.waitingForLocation = Boolean.FALSE;
        activity.showCityList();
        CityWeatherHelper.search(activity, activity.searchEdit.getText().toString());
    }

    static void addCityItems(WeatherCityActivity activity, ArrayList list) {
        // Null or empty input adds nothing; rows are appended without clearing earlier ones, and
        // the adapter is not notified here.
        if (list != null && list.size() != 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                CityItem item = new CityItem();
                // Each element must be a HashMap whose "city" and "address" values are Strings, or
                // the casts throw.
                item.city = (String) ((HashMap) list.get(i)).get("city");
                item.address = (String) ((HashMap) list.get(i)).get("address");
                activity.cityItems.add(item);
            }
        }
    }
}

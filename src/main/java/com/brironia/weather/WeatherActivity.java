/*
 * Activity for the weather settings. On creation it checks the radio button matching the stored
 * temperature unit and listens for changes. It also opens the city picker from the "choose city"
 * view. A unit change is stored in SettingsManager and announced by the app-only broadcast
 * "action_changed_temperature_type".
 */
package com.brironia.weather;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.android.launcher3.BaseActivity;
import com.brironia.ActivityUtils;
import com.brironia.R;
import com.brironia.SettingsManager;

/**
 * The weather of the chosen city on a screen of its own: the left page's weather card, the
 * temperature unit, and the city picker for another city.
 */
public class WeatherActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/** The temperature unit setting (SettingsManager.getTemperatureUnit) by value. */
	public enum TemperatureUnit {
		/**
		 * The numbers are what SettingsManager stores, so changing them changes how saved settings
		 * are read.
		 */
		C(0), F(1);

		public final int value;

		TemperatureUnit(int value) {
			this.value = value;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_activity);
		RadioGroup unit = findViewById(R.id.weather_unit);
		// Any stored value other than C's selects Fahrenheit.
		unit.check(SettingsManager.getInstance().getTemperatureUnit() == TemperatureUnit.C.value
				? R.id.weather_unit_celsius : R.id.weather_unit_fahrenheit);
		// The listener is set after the initial check, so opening the screen neither rewrites the
		// setting nor sends the broadcast.
		unit.setOnCheckedChangeListener(this);
		findViewById(R.id.weather_choose_city).setOnClickListener(this);
	}

	/** Stores the unit; the weather cards rebind on "action_changed_temperature_type". */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the Celsius button stores F.
		SettingsManager.getInstance().setTemperatureUnit(checkedId == R.id.weather_unit_celsius
				? TemperatureUnit.C.value : TemperatureUnit.F.value);
		// setPackage limits delivery to this app's own receivers.
		sendBroadcast(new Intent("action_changed_temperature_type").setPackage(getPackageName()));
	}

	@Override
	public void onClick(View view) {
		// Opens the city picker through ActivityUtils.startActivitySafely.
		ActivityUtils.startActivitySafely(this, new Intent(this, WeatherCityActivity.class));
	}
}

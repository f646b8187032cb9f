package com.brironia.weather;

import android.os.Bundle;

import com.android.launcher3.BaseActivity;
import com.brironia.R;

/** The weather of the chosen city on a screen of its own: the left page's weather card. */
public class WeatherActivity extends BaseActivity {

	/** The temperature unit setting (SettingsManager.getTemperatureUnit) by value. */
	public enum TemperatureUnit {
		C(0), F(1);

		public final int value;

		TemperatureUnit(int value) {
			this.value = value;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.left_screen_weather_layer);
	}
}

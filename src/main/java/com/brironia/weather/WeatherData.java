/*
 * Plain data for one city's weather, filled by WeatherCache.parse: the current code, wind and
 * temperatures in both units, and a list of daily forecasts. Values are kept as the service sent
 * them, in strings.
 */
package com.brironia.weather;

import java.util.ArrayList;
import java.util.List;

/** The weather of one city: now, and one entry a day from today on. */
public class WeatherData {

	public String cityName;
	/** Index into WeatherFormatter's icons and names; -1 when unknown. */
	public int weatherCode;
	/**
	 * A CharSequence, so it accepts the plain strings that parse stores.
	 */
	public CharSequence windDirection;
	public String celsius;
	public String fahrenheit;
	/** Today first; the left page shows today's range and the six days after it. */
	public final List<DailyForecast> dailyForecasts = new ArrayList<>();

	/**
	 * One day's forecast: its weekday, weather code, and high and low temperatures in both units.
	 */
	public static class DailyForecast {
		/** A weather code, as {@link WeatherData#weatherCode}. */
		public int weatherCode;
		public int highTempCode;
		public int lowTempCode;
		/** A Calendar.DAY_OF_WEEK value; -1 when unknown. */
		public int weekday;
		public String lowCelsius;
		public String highCelsius;
		public String highFahrenheit;
		public String lowFahrenheit;
	}
}

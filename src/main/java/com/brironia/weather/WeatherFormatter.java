/*
 * Turns weather values into what views show. Codes 0 to 3 index both the icon table and the
 * weather_names string array, so the two must keep the same order. Temperatures get a degree sign,
 * and a Calendar weekday becomes its short locale name. Codes outside the table show no icon and
 * no text.
 */
package com.brironia.weather;

import android.widget.ImageView;
import android.widget.TextView;

import com.brironia.R;

import java.text.DateFormatSymbols;

/** Icons and texts of weather codes, temperatures and weekdays. */
public class WeatherFormatter {

	/** By weather code: 0 sunny, 1 cloudy, 2 rain, 3 snow. */
	private static final int[] ICONS = {R.drawable.weather_sunny, R.drawable.weather_cloudy,
			R.drawable.weather_rain, R.drawable.weather_snow};

	/**
	 * Only codes inside the icon table count, so -1 or 4 give nothing.
	 */
	private static boolean known(int code) {
		return code >= 0 && code < ICONS.length;
	}

	/** Shows the code's icon; an unknown code (-1) shows none. */
	public static void setIcon(ImageView view, int code) {
		// Resource 0 clears any icon the view showed before.
		view.setImageResource(known(code) ? ICONS[code] : 0);
	}

	public static void setWeatherText(TextView view, int code) {
		// Uses the same index as ICONS; an unknown code empties the text.
		view.setText(known(code) ? view.getResources().getStringArray(R.array.weather_names)[code] : "");
	}

	/** "21°"; "--" when the temperature is unknown. */
	public static CharSequence format(String celsius) {
		// "21" becomes "21°". Only null gives "--", while an empty string gives "°".
		return celsius == null ? "--" : celsius + "\u00b0";
	}

	public static CharSequence formatFahrenheit(String fahrenheit) {
		// Formatted exactly like Celsius, since the unit is not shown.
		return format(fahrenheit);
	}

	/** The short name of a Calendar.DAY_OF_WEEK value; empty when unknown (-1). */
	public static CharSequence format(int weekday) {
		// Short weekday names are indexed 1 to 7 like Calendar, so 1 (SUNDAY) gives "Sun" in an
		// English locale.
		return weekday < 1 || weekday > 7 ? "" : new DateFormatSymbols().getShortWeekdays()[weekday];
	}

	/** "21° / 12°", high first. */
	public static String formatRange(String high, String low) {
		// "21" and "12" give "21° / 12°".
		return format(high) + " / " + format(low);
	}
}

/*
 * Static helpers that open the alarms screen, build a locale-aware date and map a digit to its
 * clock image.
 */
package com.brironia.leftpage;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.AlarmClock;
import android.text.format.DateFormat;

import com.brironia.ActivityUtils;
import com.brironia.R;

/** Actions of the left page and the clock widget. */
public class LeftPageHelper {

	/**
	 * The index equals the digit shown, starting from zero.
	 */
	private static final int[] DIGITS = {R.drawable.time_num_zero_widget, R.drawable.time_num_one_widget,
			R.drawable.time_num_two_widget, R.drawable.time_num_three_widget, R.drawable.time_num_four_widget,
			R.drawable.time_num_five_widget, R.drawable.time_num_six_widget, R.drawable.time_num_seven_widget,
			R.drawable.time_num_eight_widget, R.drawable.time_num_nine_widget};

	/** A tap on the clock opens the system clock app (its alarms screen). */
	public static void handleTimeClick(Context context) {
		ActivityUtils.startActivitySafely(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
	}

	/** Today's date as the user's language writes weekday, month and day. */
	public static CharSequence formatDate(Resources res) {
		// The skeleton asks for the full weekday, the full month name and the day of month; the
		// locale decides their order and punctuation.
		String pattern = DateFormat.getBestDateTimePattern(res.getConfiguration().locale, "EEEEMMMMd");
		// Uses the current time at each call.
		return DateFormat.format(pattern, System.currentTimeMillis());
	}

	/** The image of the digit 0-9. */
	public static int digitDrawable(int digit) {
		// For example, 7 gives time_num_seven_widget; a digit outside 0-9 throws
		// ArrayIndexOutOfBoundsException.
		return DIGITS[digit];
	}
}

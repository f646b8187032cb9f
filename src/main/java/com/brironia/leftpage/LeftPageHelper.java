package com.brironia.leftpage;

import android.content.Context;
import android.content.Intent;
import android.provider.AlarmClock;

import com.brironia.ActivityUtils;

/** Actions of the left page and the clock widget. */
public class LeftPageHelper {

	/** A tap on the clock opens the system clock app (its alarms screen). */
	public static void handleTimeClick(Context context) {
		ActivityUtils.startActivitySafely(context, new Intent(AlarmClock.ACTION_SHOW_ALARMS));
	}
}

package com.brironia;

import android.content.Context;

/** Keeps the application context for the ad layer, set at process start. */
public class AdsBootstrap {

	private static Context sContext;

	public static void init(Context context) {
		sContext = context.getApplicationContext();
	}
}

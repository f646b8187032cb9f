/*
 * Gets one network-based location fix and delivers it as a broadcast limited to this package. The
 * Activity form checks coarse location permission first. Without the permission it only asks for
 * it and returns, so onRequested does not run and the caller must call again after the grant. The
 * Context form skips the check.
 */
package com.brironia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/** Finds where the device is, once, for the weather. */
public class LocationHelper {

	/** Sent within the app with the location found (extra EXTRA_LOCATION). */
	public static final String ACTION_LOCATION = "com.brironia.action.LOCATION_FOUND";
	public static final String EXTRA_LOCATION = "location";

	/**
	 * Asks the network location provider for one fix and runs onRequested; the fix comes as an
	 * ACTION_LOCATION broadcast. Without the location permission it asks for that instead.
	 */
	public static void request(Activity activity, Runnable onRequested) {
		if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
			return;
		}
		request(activity);
		// onRequested runs right after the request is made, not when the fix arrives.
		onRequested.run();
	}

	/** Asks the network location provider for one fix, which comes as an ACTION_LOCATION broadcast. */
	public static void request(Context context) {
		// The listener keeps the application context, so the caller's activity is not held while
		// the fix is pending.
		final Context app = context.getApplicationContext();
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		manager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				// setPackage keeps the broadcast inside this app; Location is Parcelable, so it
				// travels as an extra.
				app.sendBroadcast(new Intent(ACTION_LOCATION).setPackage(app.getPackageName())
						.putExtra(EXTRA_LOCATION, location));
			}
		}, Looper.getMainLooper());
	}
}

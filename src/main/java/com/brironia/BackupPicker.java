/*
 * Checks both storage permissions. When both are held, it sends a local
 * "storage_permission_granted" broadcast and runs the callback at once. When they are not, it
 * saves the callback in a static field and asks the system. The activity must forward its
 * permission result to onRequestPermissionsResult, which clears the saved callback and, if both
 * permissions are now held, reruns the granted path with that callback. A second request made
 * before the answer arrives replaces the saved callback.
 */
package com.brironia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Storage-permission gate in front of everything that reads or writes shared storage (backups,
 * theme and wallpaper files, picked images). When the permission is held it announces
 * "storage_permission_granted" and runs the callback; otherwise it asks for the permission.
 */
public class BackupPicker {

	/**
	 * The request code the activity's result must carry for onRequestPermissionsResult to act on
	 * it.
	 */
	public static final int REQUEST_STORAGE_PERMISSION = 198813;

	private static final String[] STORAGE_PERMISSIONS = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE
	};

	/** Runs once storage can be used. */
	public interface Callback {
		void onPermissionGranted();
	}

	/**
	 * Returns true when storage can be used now (callback run, broadcast sent); false when the
	 * permission was requested instead.
	 */
	public static boolean requestStoragePermission(Activity activity, Callback callback) {
		if (hasStoragePermission(activity)) {
			LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("storage_permission_granted"));
			if (callback != null) {
				callback.onPermissionGranted();
			}
			return true;
		}
		sPendingCallback = callback;
		ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, REQUEST_STORAGE_PERMISSION);
		return false;
	}

	private static boolean hasStoragePermission(Activity activity) {
		for (String permission : STORAGE_PERMISSIONS) {
			// Both permissions must be granted; a single missing one counts as not held.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/** The callback of the permission request in progress. */
	private static Callback sPendingCallback;

	/** The answer to the request above: once granted, as if the permission had been held. */
	public static void onRequestPermissionsResult(Activity activity, int requestCode) {
		// Results of other requests are ignored and leave any saved callback in place.
		if (requestCode != REQUEST_STORAGE_PERMISSION) {
			return;
		}
		Callback callback = sPendingCallback;
		// Cleared before the check, so a denial drops the callback and a later request must supply
		// it again.
		sPendingCallback = null;
		if (hasStoragePermission(activity)) {
			// Goes through the granted path so the broadcast is sent too; with a null callback
			// only the broadcast happens.
			requestStoragePermission(activity, callback);
		}
	}
}

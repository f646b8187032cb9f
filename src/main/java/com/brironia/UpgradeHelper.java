/*
 * Builds a store query from the package id plus an optional referrer. It tries the store app's
 * link scheme first and then the web page for the same query.
 */
package com.brironia;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens this app's page in the app store, where the paid version is offered. */
public class UpgradeHelper {

	/**
	 * {@code utmEncoded} is an already percent-encoded campaign string passed on as the store's
	 * install referrer, or null. Without a store app the page opens in the browser.
	 */
	public static void openUpgradePage(Activity activity, String utmEncoded) {
		String query = "id=" + activity.getPackageName() + (utmEncoded == null ? "" : "&referrer=" + utmEncoded);
		// The https page opens only when the market link could not be started; with a null
		// referrer both links carry just "id=" plus this package name.
		if (!ActivityUtils.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?" + query)))) {
			ActivityUtils.startActivitySafely(activity,
					new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?" + query)));
		}
	}
}

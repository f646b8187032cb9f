package com.android.store.util;

/**
 * What the store's configuration says to leave out or point at. Here: the package that "upgrade
 * to the latest version" opens in the app store, when the configuration names one other than
 * this app.
 */
public class ExcludedIdManager {

	private static final ExcludedIdManager sInstance = new ExcludedIdManager();

	private String targetPackage;

	public static ExcludedIdManager getInstance() {
		return sInstance;
	}

	/** Reads the configuration again; none is kept yet, so no other package is named. */
	public void reload() {
		targetPackage = null;
	}

	/** The package to open, or null for this app. */
	public String getTargetPackage() {
		return targetPackage;
	}
}

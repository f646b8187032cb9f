package com.locker.plugin.client;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the client of the double-tap lock-screen plugin (the separate app
 * com.ioslauncher.plugin.locker), whose library is not available. It reports whether that app is
 * installed, as the real client does; with it missing there is no plugin to start, so the lock is
 * never enabled and never running.
 */
public class LockerManager {

	private static final String PLUGIN_PACKAGE = "com.ioslauncher.plugin.locker";

	private final Context context;

	private LockerManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static LockerManager getInstance(Context context) {
		return new LockerManager(context);
	}

	public boolean isInstalled() {
		try {
			context.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public boolean isLockerEnabled() {
		return false;
	}

	public boolean isRunning() {
		return false;
	}

	/** Would start the plugin's service; the stand-in has none to start. */
	public void install() {
	}

	public void enable() {
	}

	public void disable() {
	}
}

/*
 * Runnable that reaches LockerManager through the application context of the fragment's activity
 * and turns the lock on.
 */
package com.brironia.settings;

import com.locker.plugin.client.LockerManager;

/** Turns the double-tap lock on, once the plugin was asked to start. */
class EnableLockerRunnable implements Runnable {

	private final LockerActivity.MainFragment fragment;

	EnableLockerRunnable(LockerActivity.MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		LockerManager.getInstance(fragment.getActivity().getApplicationContext()).enable();
	}
}

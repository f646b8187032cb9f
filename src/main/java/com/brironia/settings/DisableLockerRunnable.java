/*
 * Runnable that reaches LockerManager through the fragment's activity and turns the lock off.
 */
package com.brironia.settings;

import com.locker.plugin.client.LockerManager;

/** Turns the double-tap lock off, once the plugin was asked to start. */
class DisableLockerRunnable implements Runnable {

	private final LockerActivity.MainFragment fragment;

	DisableLockerRunnable(LockerActivity.MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Uses the application context, so the manager keeps no reference to the activity; the
		// activity must still be attached.
		LockerManager.getInstance(fragment.getActivity().getApplicationContext()).disable();
	}
}

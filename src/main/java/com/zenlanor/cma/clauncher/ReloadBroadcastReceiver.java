/*
 * Broadcast receiver that asks the launcher to reload its data on every broadcast it receives,
 * without checking the action or extras.
 */
package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ReloadBroadcastReceiver extends BroadcastReceiver {
	final Launcher launcher;

	private ReloadBroadcastReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	ReloadBroadcastReceiver(Launcher launcher, byte unused) {
		this(launcher);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		launcher.reloadData();
	}
}

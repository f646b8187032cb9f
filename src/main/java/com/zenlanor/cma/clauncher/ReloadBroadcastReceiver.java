package com.zenlanor.cma.clauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast received reloads launcher data. The action and extras are never checked.
 */
final class ReloadBroadcastReceiver extends BroadcastReceiver {
	final Launcher launcher;

	private ReloadBroadcastReceiver(Launcher launcher2) {
		this.launcher = launcher2;
	}

	ReloadBroadcastReceiver(Launcher launcher2, byte unused) {
		this(launcher2);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		launcher.reloadData();
	}
}

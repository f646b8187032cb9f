/*
 * Receiver held by the privacy list activity. On any broadcast it rebuilds the app lists and hands
 * the hidden ones to the grid adapter.
 */
package com.brironia.privacy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.Launcher;

/** Shows the hidden-apps grid again after the privacy list changed. */
class PrivacyChangeReceiver extends BroadcastReceiver {

	private final PrivacyAppListActivity activity;

	PrivacyChangeReceiver(PrivacyAppListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.allApps = PrivacyAppListStore.loadAllApps(Launcher.getLauncher());
		// Must follow the reload above, since the hidden apps are taken from the fresh list; with
		// no launcher both are empty.
		activity.privateApps = PrivacyAppListStore.filterPrivateApps(activity.allApps);
		activity.adapter.setItems(activity.privateApps);
	}
}

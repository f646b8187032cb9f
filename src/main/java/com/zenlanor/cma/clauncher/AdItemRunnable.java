/*
 * Runnable posted to the UI thread that hands one mediation ad item to the launcher for display,
 * along with the owning listener's showLoading flag.
 */
package com.zenlanor.cma.clauncher;

import com.mimeren.ads.mediation.ad.MediationAdItem;

final class AdItemRunnable implements Runnable {
	final AdRequestListener owner;
	final Launcher launcher;
	final MediationAdItem item;

	AdItemRunnable(AdRequestListener adRequestListener, Launcher launcher, MediationAdItem mediationAdItem) {
		this.owner = adRequestListener;
		this.launcher = launcher;
		this.item = mediationAdItem;
	}

	@Override
	public final void run() {
		this.launcher.showAdItem(this.item, this.owner.showLoading);
	}
}

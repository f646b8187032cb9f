/*
 * Runnable that updates the all-apps ad counter and shows the given ad through the launcher's
 * presenter when one exists.
 */
package com.zenlanor.cma.clauncher;

import com.zenlanor.cma.ads.AdInfo;

final class AllAppsAdRunnable implements Runnable {
	final AllAppsAdLoader owner;
	final Launcher launcher;
	final AdInfo adData;

	AllAppsAdRunnable(AllAppsAdLoader owner, Launcher launcher, AdInfo adData) {
		this.owner = owner;
		this.launcher = launcher;
		this.adData = adData;
	}

	@Override
	public final void run() {
		stats.ads.AdCounter.reset("all_apps_ad");
		stats.ads.AdCounter.increase("all_apps_ad");
		// The counter is updated even when there is no presenter to show the ad.
		if (this.launcher.adPresenter != null) {
			this.launcher.adPresenter.show(adData);
		}
	}
}

/*
 * Reacts to app loading events for the launcher. Progress and item batches hide the loading
 * indicator, item batches go to a background thread, and completion marks apps as loaded.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class AppLoadCallback implements AppsLoadListener {
	final Launcher launcher;

	AppLoadCallback(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onLoadProgress() {
		if (this.launcher.loadingIndicator != null) {
			this.launcher.loadingIndicator.hide();
		}
	}

	@Override
	public final void onLoadFinished() {
		Launcher.access$9500(this.launcher);
		this.launcher.setAppsLoaded(true);
	}

	@Override
	public final void onItemsLoaded(ArrayList<AppItem> apps) {
		if (this.launcher.loadingIndicator != null) {
			this.launcher.loadingIndicator.hide();
		}
		// Each batch gets a new thread of its own.
		new Thread(new AppListLoadTask(this, apps)).start();
	}
}

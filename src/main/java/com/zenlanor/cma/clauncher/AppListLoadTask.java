/*
 * Runnable started on its own thread that passes a loaded app list to a Launcher accessor for the
 * callback's launcher.
 */
package com.zenlanor.cma.clauncher;

import java.util.ArrayList;

final class AppListLoadTask implements Runnable {
	final AppLoadCallback callback;
	final ArrayList list;

	AppListLoadTask(AppLoadCallback appLoadCallback, ArrayList list) {
		this.callback = appLoadCallback;
		this.list = list;
	}

	@Override
	public final void run() {
		Launcher.access$7500(this.callback.launcher, this.list);
	}
}

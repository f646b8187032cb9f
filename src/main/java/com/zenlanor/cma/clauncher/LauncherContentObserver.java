/*
 * Content observer that calls a Launcher accessor on every change; its handler is bound to the
 * looper of the thread that constructs it.
 */
package com.zenlanor.cma.clauncher;

import android.database.ContentObserver;
import android.os.Handler;

final class LauncherContentObserver extends ContentObserver {
	final Launcher launcher;

	public LauncherContentObserver(Launcher launcher) {
		super(new Handler());
		this.launcher = launcher;
	}

	@Override
	public void onChange(boolean selfChange) {
		Launcher.access$12000(launcher);
	}
}

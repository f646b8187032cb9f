/*
 * Runnable that asks the app model to update the workspace first and then the all-apps list.
 */
package com.zenlanor.cma.clauncher;

final class WorkspaceRefreshRunnable implements Runnable {
	final Launcher launcher;

	WorkspaceRefreshRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		this.launcher.appModel.updateWorkspace();
		this.launcher.appModel.updateAllApps();
	}
}

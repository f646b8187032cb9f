/*
 * Pre-draw listener that lets the first pass go by. On the second pass it posts the launcher's
 * workspace refresh and removes itself from the workspace's tree observer.
 */
package com.zenlanor.cma.clauncher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final Launcher launcher;
	final Workspace workspace;
	boolean firstPass;

	FirstDrawListener(Launcher launcher, Workspace workspace) {
		this.launcher = launcher;
		this.workspace = workspace;
		firstPass = true;
	}

	@Override
	public final boolean onPreDraw() {
		if (firstPass) {
			firstPass = false;
		} else {
			workspace.post(launcher.workspaceRefreshRunnable);
			ViewTreeObserver observer = launcher.workspace
					.getViewTreeObserver();
			if (null != observer) {
				observer.removeOnPreDrawListener(this);
			}
		}
		// Returning true lets every draw proceed.
		return true;
	}
}

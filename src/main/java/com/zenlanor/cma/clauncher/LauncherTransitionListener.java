/*
 * Tracks launcher view transitions. At start it shows the all-apps content or the search bar and
 * sets isTransitioning. At end it hides the overlay, clears the flag, restores the switcher and
 * notifies the launcher when all apps is not visible.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.Transition;
import com.zenlanor.cma.TransitionListener;

final class LauncherTransitionListener implements TransitionListener {
	final Launcher launcher;

	LauncherTransitionListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onTransitionStart(Transition animation) {
		if (this.launcher.allAppsVisible) {
			this.launcher.appsSwitcher.getContentView().setVisibility(View.VISIBLE);
		} else {
			this.launcher.searchBar.setVisibility(View.VISIBLE);
		}
		this.launcher.isTransitioning = true;
	}

	@Override
	public final void onTransitionRepeat(Transition animation) {
	}

	@Override
	public final void onTransitionCancel(Transition animation) {
	}

	@Override
	public final void onTransitionEnd(Transition animation) {
		this.launcher.transitionOverlay.setVisibility(View.GONE);
		this.launcher.isTransitioning = false;

		// Sa is reset to 1.0 only when it differs, and the switcher content is made visible again.
		if (this.launcher.appsSwitcher.getSa() != 1.0f) {
			this.launcher.appsSwitcher.setSa(1.0f);
			this.launcher.appsSwitcher.getContentView().setVisibility(View.VISIBLE);
		}

		if (!this.launcher.allAppsVisible) {
			this.launcher.onTransitionComplete();
		}
	}
}

/*
 * Runnable that shows the free-space hint string as a short toast, using the launcher as context.
 */
package com.zenlanor.cma.clauncher;

import android.widget.Toast;

final class ShowToastRunnable implements Runnable {
	final Launcher launcher;

	ShowToastRunnable(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		Toast.makeText(this.launcher, R.string.hint_free_space, Toast.LENGTH_SHORT).show();
	}
}

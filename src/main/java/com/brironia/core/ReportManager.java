/*
 * Enum singleton that records the process start on the boot-relative clock, which keeps counting
 * through deep sleep.
 */
package com.brironia.core;

import android.os.SystemClock;

/** Process-wide usage reporting; started once per process. */
public enum ReportManager {
	INSTANCE;

	private long mStartTime;

	/** Records when this process started; later calls keep the first time. */
	public void start() {
		// Zero marks that no start has been recorded yet.
		if (mStartTime == 0) {
			mStartTime = SystemClock.elapsedRealtime();
		}
	}
}

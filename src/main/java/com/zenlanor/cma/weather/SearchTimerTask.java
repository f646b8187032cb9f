/*
 * Runs on the Timer's own thread, so it only posts the action to the activity's handler and
 * touches no views itself.
 */
package com.zenlanor.cma.weather;

import java.util.TimerTask;

/** Fires once the typing has paused: the search itself runs on the main thread. */
class SearchTimerTask extends TimerTask {

	private final CityListActivity activity;
	private final Runnable action;

	SearchTimerTask(CityListActivity activity, Runnable action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void run() {
		activity.handler.post(action);
	}
}

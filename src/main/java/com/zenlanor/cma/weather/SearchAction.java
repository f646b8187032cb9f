/*
 * The Runnable that SearchTimerTask posts; it calls CityListActivity.startSearch on whatever
 * thread runs it.
 */
package com.zenlanor.cma.weather;

/** Searches for the text now in the box. */
class SearchAction implements Runnable {

	private final CityListActivity activity;

	SearchAction(CityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		CityListActivity.startSearch(activity);
	}
}

/*
 * Makes the tapped tab's page current, taking its position from the TabView. It must only be
 * attached to TabView instances, or the cast fails.
 */
package com.brironia.view;

import android.view.View;

/** A tap on a tab shows its page. */
class TabClickListener implements View.OnClickListener {

	private final TabPageIndicator indicator;

	TabClickListener(TabPageIndicator indicator) {
		this.indicator = indicator;
	}

	@Override
	public void onClick(View v) {
		indicator.setCurrentItem(((TabPageIndicator.TabView) v).getPosition());
	}
}

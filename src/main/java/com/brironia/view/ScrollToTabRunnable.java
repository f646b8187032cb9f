/*
 * Centres one tab horizontally in the tab strip with a smooth scroll, then clears the indicator's
 * scrollRunnable field to show that no scroll is pending.
 */
package com.brironia.view;

import android.view.View;

/** Scrolls the tab strip so that the selected tab stands in its middle. */
class ScrollToTabRunnable implements Runnable {

	private final TabPageIndicator indicator;
	private final View tabView;

	ScrollToTabRunnable(TabPageIndicator indicator, View tabView) {
		this.indicator = indicator;
		this.tabView = tabView;
	}

	@Override
	public void run() {
		// The target scroll puts the tab's left edge half the spare width in from the strip's
		// left. For example, a strip 1080 wide, a tab 200 wide and left at 900: 900 - 440 = 460.
		indicator.smoothScrollTo(tabView.getLeft() - (indicator.getWidth() - tabView.getWidth()) / 2, 0);
		indicator.scrollRunnable = null;
	}
}

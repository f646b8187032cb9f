package com.brironia.view;

import android.view.View;

/** Scrolls the strip so the selected tab stands in its middle. */
final class ScrollToTabRunnable implements Runnable {

	private final TabPageIndicator indicator;
	private final View tab;

	ScrollToTabRunnable(TabPageIndicator indicator, View tab) {
		this.indicator = indicator;
		this.tab = tab;
	}

	@Override
	public void run() {
		indicator.smoothScrollTo(tab.getLeft() - (indicator.getWidth() - tab.getWidth()) / 2, 0);
		indicator.scrollRunnable = null;
	}
}

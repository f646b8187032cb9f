/*
 * Posted work that redraws the AppsCustomizePagedView's page markers to match its pages; with no
 * indicator attached it does nothing.
 */
package com.zenlanor.cma.clauncher;

final class PageIndicatorUpdateRunnable implements Runnable {

	/**
	 * Indicator and page state are read when the runnable runs, not when it is made.
	 */
	final AppsCustomizePagedView pagedView;

	PageIndicatorUpdateRunnable(AppsCustomizePagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public void run() {
		// Rebuilds the markers from scratch: addMarkers gets the child page count and the current
		// page index.
		if (pagedView.pageIndicator != null) {
			pagedView.pageIndicator.removeAllMarkers();
			int count = pagedView.getChildCount();
			int current = pagedView.getPageIndex();
			pagedView.pageIndicator.addMarkers(count, current);
		}
	}
}

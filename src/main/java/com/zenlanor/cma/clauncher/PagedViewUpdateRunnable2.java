package com.zenlanor.cma.clauncher;

final class PagedViewUpdateRunnable2 implements Runnable {

	final AppsCustomizePagedView pagedView;

	PagedViewUpdateRunnable2(AppsCustomizePagedView pagedView) {
		this.pagedView = pagedView;
	}

	@Override
	public void run() {
		// Rebuilds the markers from scratch: addMarkers gets the child page count and the current
		// page index.
		if (pagedView.pageIndicator != null) {
			pagedView.pageIndicator.removeAllMarkers();
			int count = pagedView.getChildCount();
			int total = pagedView.getPageIndex();
			pagedView.pageIndicator.addMarkers(count, total);
		}
	}
}

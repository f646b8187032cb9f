/*
 * Deferred task that binds a PagedViewCellLayout to the paged view's PageLoader, creating the
 * loader on first use, setting its cell grid and layout and loading it. It then attaches the
 * loader, requests a refresh and sets page state 1.
 */
package com.zenlanor.cma.clauncher;

final class PagedViewCellLayoutTask
	implements DeferredTask
{

	@Override
	public final void execute()
	{
		// The loader is created lazily and kept on the paged view, so later tasks reuse it.
		if (pagedView.pageLoader == null)
			pagedView.pageLoader = new PageLoader(pagedView.launcher, null);
		pagedView.pageLoader.setCellCount(cellX, cellY);
		pagedView.pageLoader.setLayout(layout);
		pagedView.pageLoader.load();
		layout.setPageLoader(pagedView.pageLoader);
		layout.requestRefresh();
		pagedView.setPageState(1);
	}

	final AppsCustomizePagedView pagedView;
	PagedViewCellLayout layout;
	int cellX;
	int cellY;

	public PagedViewCellLayoutTask(AppsCustomizePagedView appscustomizepagedview, PagedViewCellLayout pagedviewcelllayout, int cellX, int cellY)
	{
		pagedView = appscustomizepagedview;
		layout = pagedviewcelllayout;
		this.cellX = cellX;
		this.cellY = cellY;
	}
}

/*
 * Runnable that finishes adding a pending item: the launcher prepares the add, the task's tracking
 * info is recorded, the paged view completes the add for the view, and the launcher then shows the
 * task's target.
 */
package com.zenlanor.cma.clauncher;

import android.view.View;

import com.zenlanor.cma.stats.StatsHelper;

final class PagedViewUpdateRunnable
	implements Runnable
{

	@Override
	public final void run()
	{
		pagedView.launcher.onPrepareAdd(AppsCustomizePagedView.access$8700(task), task);
		StatsHelper.record(task.trackInfo);
		pagedView.finishAdd(view, task);
		if (pagedView.launcher != null && task != null)
			pagedView.launcher.showTarget(task.getTargetId(), -1, true);
	}

	final AppsCustomizePagedView pagedView;
	final PendingAddTask task;
	final View view;

	PagedViewUpdateRunnable(AppsCustomizePagedView appscustomizepagedview, PendingAddTask pendingTask, View itemView)
	{
		pagedView = appscustomizepagedview;
		task = pendingTask;
		view = itemView;
	}
}

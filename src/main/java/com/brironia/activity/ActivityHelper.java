/*
 * Walks this app's tasks from the activity manager and finishes and removes every task except the
 * home task and the BrironiaLauncher task. The manager is cached between calls until release
 * clears it.
 */
package com.brironia.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.android.launcher3.LauncherApplication;

import java.util.List;

/**
 * On a Home press, closes this app's other tasks (screens opened in a task of their own) so the
 * user is back on the home screen with nothing of the launcher's left behind it.
 */
public class ActivityHelper {

	private static ActivityManager sActivityManager;

	public static void onHomeIntent() {
		Context context = LauncherApplication.getInstance();
		// With no application object yet, there are no tasks to close.
		if (context == null) {
			return;
		}
		if (sActivityManager == null) {
			sActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}
		try {
			List<ActivityManager.AppTask> tasks = sActivityManager.getAppTasks();
			for (ActivityManager.AppTask task : tasks) {
				Intent baseIntent = task.getTaskInfo().baseIntent;
				// A task started with the home category is the launcher itself, so it stays.
				if (baseIntent != null && baseIntent.hasCategory(Intent.CATEGORY_HOME)) {
					continue;
				}
				ComponentName component = baseIntent == null ? null : baseIntent.getComponent();
				if (component != null && component.getClassName().equals("com.android.launcher3.BrironiaLauncher")) {
					continue;
				}
				// Besides finishing the task's activities, this also drops the task from the
				// recents list.
				task.finishAndRemoveTask();
			}
		} catch (Exception e) {
			// A failure from any task call is only printed, so a Home press never crashes; tasks
			// later in the list are left open in that case.
			e.printStackTrace();
		}
	}

	public static void release() {
		// The next onHomeIntent fetches the manager again.
		sActivityManager = null;
	}
}

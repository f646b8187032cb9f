/*
 * Forwards loader events to a NotificationActivity: showProgress writes formatted text into its
 * status view, onListLoaded passes the list to NotificationActivity.updateItems and then refreshes
 * the view, and onDone only refreshes it.
 */
package com.zenlanor.cma.clauncher.settings;

import com.zenlanor.cma.clauncher.AppItem;
import com.zenlanor.cma.clauncher.LoadCallback;

import java.util.ArrayList;

final class NotificationCallback implements LoadCallback {

    final NotificationActivity activity;

    /**
     * Gets progress and max as its two format arguments, so a pattern "%d/%d" with 3 and 10 gives
     * "3/10".
     */
    final String formatPattern;

    NotificationCallback(NotificationActivity activity, String formatPattern) {
        this.activity = activity;
        this.formatPattern = formatPattern;
    }

    @Override
    public void showProgress(int progress, int max) {
        String status = String.format(formatPattern, progress, max);
        activity.statusView.setText(status);
    }

    @Override
    public void onDone() {
        activity.updateView();
    }

    @Override
    public void onListLoaded(ArrayList<AppItem> result) {
        NotificationActivity.updateItems(activity, result);
        activity.updateView();
    }

}

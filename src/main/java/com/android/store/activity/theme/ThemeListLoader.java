/*
 * Worker thread that reads the local themes, then, on the activity's handler, replaces the grid's
 * list, works out again whether the default theme is active, and redraws the grid.
 */
package com.android.store.activity.theme;

import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;

import java.util.ArrayList;

/** Reads the themes on record for the local grid; a theme in use means the default one is not. */
final class ThemeListLoader extends Thread {

    private final ThemeLocalActivity activity;

    ThemeListLoader(ThemeLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Copied into a new list off the main thread; the activity's own list is changed only
        // inside the posted task.
        final ArrayList<ThemeInfo> list = new ArrayList<>(ContentUriHelper.getInstance().getLocalThemes(activity, true));
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                activity.themes.clear();
                activity.themes.addAll(list);
                // Starts as true and is cleared once any theme has status 5; for example, statuses
                // 2, 5, 0 leave it cleared.
                activity.isDefaultThemeActive = true;
                for (ThemeInfo info : list) {
                    if (info.mSatuts == 5) {
                        ThemeLocalActivity.clearDefaultThemeActive(activity);
                    }
                }
                activity.adapter.notifyDataSetChanged();
            }
        });
        // Queued after the posted task on the same handler, so message 0 is handled only once the
        // list is in place.
        activity.handler.sendEmptyMessage(0);
    }
}

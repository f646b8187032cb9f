/*
 * Runs off the main thread to look for the theme's downloaded package; if it is found, the theme
 * is marked in use through the activity's handler and applied on the UI thread.
 */
package com.android.store.activity.theme;

import com.android.store.util.StorageUtils;

/** Applies the downloaded theme; the action is done either way. */
final class ApplyThread extends Thread {

    private final ThemeBaseDetailActivity activity;

    ApplyThread(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (StorageUtils.findDownloadedTheme(activity, activity.themeInfo._id, activity.themeInfo.mUrl) != null) {
            activity.handler.sendEmptyMessage(ThemeBaseDetailActivity.MSG_INUSE_STATE);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.applyTheme();
                }
            });
        }
        // Sent unconditionally and after the in-use message, so the screen always leaves its busy
        // state, found or not.
        activity.handler.sendEmptyMessage(ThemeBaseDetailActivity.MSG_ACTION_DONE);
    }
}

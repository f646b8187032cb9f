/*
 * Worker thread run after a theme download fails: it resets the theme's status to 0, saves the
 * record, and then tells the activity's handler to show the download error.
 */
package com.android.store.activity.theme;

import com.android.store.db.WallpaperDbHelper;

/** A download failed: the record says so, and the button offers to try again. */
final class DownloadErrorThread extends Thread {

    private final ThemeBaseDetailActivity activity;

    /** Every error ends the same way. */
    DownloadErrorThread(ThemeBaseDetailActivity activity, int error) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The record is written before the message is sent, so the screen reacts only after the
        // reset is stored.
        activity.themeInfo.mSatuts = 0;
        WallpaperDbHelper.update(activity, activity.themeInfo);
        activity.handler.sendEmptyMessage(ThemeBaseDetailActivity.MSG_ERROR_DOWNLOAD);
    }
}

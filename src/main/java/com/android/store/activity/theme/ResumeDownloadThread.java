/*
 * Download thread that first sets the theme's path from the activity's saved theme path, then
 * downloads as its parent does.
 */
package com.android.store.activity.theme;

import com.android.store.util.StorageUtils;

/** Goes on with a download that stopped, where it stopped. */
final class ResumeDownloadThread extends DownloadThread {

    ResumeDownloadThread(ThemeBaseDetailActivity activity) {
        super(activity);
        // Done in the constructor, so the path is set before start() runs the download.
        StorageUtils.setThemePath(activity.themeInfo, activity.themePath);
    }
}

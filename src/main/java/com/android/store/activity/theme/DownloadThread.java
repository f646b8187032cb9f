/*
 * Worker thread that starts the theme package download from the theme's URL into its directory and
 * reports through a new DownloadListener of the activity.
 */
package com.android.store.activity.theme;

import com.android.store.download.WallpaperDownloader;

/** Downloads the theme's package into its directory; the activity hears how it goes. */
class DownloadThread extends Thread {

    private final ThemeBaseDetailActivity activity;

    DownloadThread(ThemeBaseDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Every run creates its own listener, an inner-class instance bound to the activity.
        WallpaperDownloader.download("theme", activity.themeInfo.mUrl, activity.themeInfo.mAmrDir,
                activity.new DownloadListener());
    }
}

/*
 * Orders wallpapers by download time, descending, so a sorted list starts with the newest.
 */
package com.android.store.task;

import com.android.store.model.WallpaperInfo;

import java.util.Comparator;

/** The newest download first. */
final class WallpaperComparator implements Comparator<WallpaperInfo> {

    WallpaperComparator(WallpaperLoaderTask task) {
    }

    @Override
    public int compare(WallpaperInfo a, WallpaperInfo b) {
        // Passing b before a reverses the order, and Long.compare avoids the overflow that
        // subtracting the times could cause.
        return Long.compare(b.mDownloadTime, a.mDownloadTime);
    }
}

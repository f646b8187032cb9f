/*
 * Download callback for the local theme grid. Progress is posted to the main thread and drawn on
 * the grid item only while that item still holds this download's position. Success sets the
 * theme's status to 2 and writes its record to the database.
 */
package com.android.store.activity.theme;

import android.os.Handler;
import android.os.Looper;

import com.android.store.db.WallpaperDbHelper;
import com.android.store.model.ThemeInfo;

/** A download that the local grid goes on with: its item shows the progress, its record the end. */
final class DownloadCallback extends com.android.store.download.DownloadCallback {

    private final int position;
    private final ThemeLocalActivity.ViewHolder holder;
    private final ThemeInfo info;
    /**
     * Bound to the main looper, so progress reported from the download side reaches the view on
     * the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    DownloadCallback(ThemeLocalActivity.LocalAdapter adapter, int position, ThemeLocalActivity.ViewHolder holder, ThemeInfo info) {
        this.position = position;
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onProgress(final long total, final long done, long downloadId, String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // the item may show another theme by now
                if (holder.position == position) {
                    // For example, if the holder has been rebound to position 7 while this
                    // download belongs to position 3, the update is dropped.
                    holder.themeItem.updateProgress(total, done);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, String key) {
        // Unlike progress, success is not posted to the main thread: the status and the record
        // change without redrawing the item.
        info.mSatuts = 2;
        WallpaperDbHelper.update(holder.themeItem.getContext(), info);
    }

    @Override
    public void onError(int error, String key) {
    }

    @Override
    public void onInsufficientSpace(int error, String key) {
    }
}

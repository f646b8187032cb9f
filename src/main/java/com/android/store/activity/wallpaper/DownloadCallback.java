/*
 * Download callback for one wallpaper in the detail pager. Progress and the final state are posted
 * to the main thread and are drawn only while the pager still shows this exact object. Every
 * ending goes through finish, which stores status and download time in the object and writes it to
 * the content provider by its id. After that, any failure message is shown as a toast.
 */
package com.android.store.activity.wallpaper;

import android.os.Handler;
import android.os.Looper;

import com.android.store.R;
import com.android.store.db.WallpaperContentMapper;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;

import java.io.File;

/** A wallpaper download of the pager: its record keeps the state, the button shows it while the wallpaper is shown. */
final class DownloadCallback extends com.android.store.download.DownloadCallback {

    private final WallpaperDetailActivity activity;
    private final WallpaperInfo info;
    private final Handler handler = new Handler(Looper.getMainLooper());

    DownloadCallback(WallpaperDetailActivity activity, WallpaperInfo info) {
        this.activity = activity;
        this.info = info;
    }

    private boolean shown() {
        // Compares references, so a different copy of the same wallpaper at the current index does
        // not count as shown.
        return activity.wallpapers.get(activity.currentIndex) == info;
    }

    @Override
    public void onProgress(final long total, final long done, long downloadId, String key) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shown()) {
                    activity.downloadButton.showDownloadingState();
                    activity.downloadButton.updateProgress(total, done);
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, String key) {
        // The result is cast to the saved File, and its absolute path is stored before finish
        // writes the record.
        info.mSavePath = ((File) result).getAbsolutePath();
        finish(2, 0);
    }

    @Override
    public void onError(int error, String key) {
        // Network errors and a lack of space both reset the status to 0; they differ only in the
        // toast.
        finish(0, R.string.theme_no_network);
    }

    @Override
    public void onInsufficientSpace(int error, String key) {
        finish(0, R.string.insufficient_space);
    }

    /** Records the download's end as {@code status} and shows it; {@code message} tells what failed. */
    private void finish(int status, final int message) {
        info.mStatus = status;
        // Set on every ending, failed ones included.
        info.mDownloadTime = System.currentTimeMillis();
        // Runs before the post and off it; the row is chosen by only_id equal to the wallpaper's
        // id, and the values come from WallpaperContentMapper.
        activity.getContentResolver().update(ContentUriHelper.getInstance().buildUri(activity, true, 2),
                WallpaperContentMapper.toContentValues(info, true), "only_id = ?", new String[] {info.id});
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Message 0 means success, so no toast is shown.
                if (message != 0) {
                    ContentUriHelper.getInstance().showToast(activity, message);
                }
                // The toast appears even when the user has moved to another wallpaper; the button
                // changes only while this one is shown.
                if (shown()) {
                    activity.updateDownloadState(info);
                }
            }
        });
    }
}

/*
 * Receives the progress and the end of a download from WallpaperDownloader; each download ends in
 * exactly one of onError, onSuccess or onInsufficientSpace.
 */
package com.android.store.download;

/** Hears how a download goes; {@code key} names the download (the hash of its url). Called on the download's thread. */
public abstract class DownloadCallback {

    /** {@code done} of {@code total} bytes are in. */
    public abstract void onProgress(long total, long done, long downloadId, String key);

    /**
     * WallpaperDownloader passes ERROR_NETWORK as the error here.
     */
    public abstract void onError(int error, String key);

    /** {@code result} is the downloaded file. */
    public abstract void onSuccess(Object result, String key);

    /**
     * WallpaperDownloader passes ERROR_SPACE as the error here.
     */
    public abstract void onInsufficientSpace(int error, String key);
}

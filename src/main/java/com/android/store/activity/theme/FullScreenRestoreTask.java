/*
 * Runnable that hides the full-screen gallery and makes the title bar, the preview scroll view and
 * the download button visible again.
 */
package com.android.store.activity.theme;

import android.view.View;

/** Back from the full-screen preview: the detail screen shows again. */
final class FullScreenRestoreTask implements Runnable {

    private final ThemeDetailActivity activity;

    FullScreenRestoreTask(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // It changes views, so it has to run on the UI thread.
        activity.fullScreenGallery.setVisibility(View.GONE);
        activity.titleBar.setVisibility(View.VISIBLE);
        activity.previewScrollView.setVisibility(View.VISIBLE);
        activity.downloadButton.setVisibility(View.VISIBLE);
    }
}

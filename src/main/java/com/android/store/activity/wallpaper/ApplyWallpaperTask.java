/*
 * Runnable for a background thread: it calls the activity's applyWallpaper and then removes dialog
 * 1001 on the UI thread.
 */
package com.android.store.activity.wallpaper;

/** Sets the wallpaper shown off the main thread, then closes the "applying" dialog. */
final class ApplyWallpaperTask implements Runnable {

    private final WallpaperDetailActivity activity;

    ApplyWallpaperTask(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.applyWallpaper();
        // removeDialog has to run on the UI thread, so this step is posted there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.removeDialog(1001);
            }
        });
    }
}

/*
 * Confirm-dialog callback that, on the positive button, deletes the current wallpaper's database
 * record and files and shows a success toast. In the downloaded list (type 4) the screen then
 * closes. Otherwise the wallpaper stays shown, with status 0 and its download state refreshed.
 */
package com.android.store.activity.wallpaper;

import android.view.View;

import com.android.store.R;
import com.android.store.db.WallpaperDbHelper;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.brironia.dialog.ConfirmDialog;

/** Deletes the download of the wallpaper shown once the user confirms. */
final class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final WallpaperDetailActivity activity;

    DeleteConfirmListener(WallpaperDetailActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onPositiveConfirm(View view) {
        // The index is read at confirm time, so the wallpaper deleted is whichever one the pager
        // shows at that moment.
        WallpaperInfo info = activity.wallpapers.get(activity.currentIndex);
        WallpaperDbHelper.deleteWallpaper(activity, info);
        StorageUtils.deleteWallpaperFiles(activity, info);
        ContentUriHelper.getInstance().showToast(activity, R.string.delete_successfully);
        if (activity.listType == 4) {
            // a downloaded wallpaper is gone with its file; the local list drops it as it reloads
            activity.finish();
        } else {
            // Reset in memory as well, because only the stored record was deleted and the shown
            // object still has its old status.
            info.mStatus = 0;
            activity.updateDownloadState(info);
        }
    }

    @Override
    public void onNegativeConfirm(View view) {
    }
}

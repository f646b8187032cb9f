/*
 * Confirm-dialog callback that, on the positive button, shares the wallpaper file through a
 * chooser of apps that accept ACTION_SEND with an image type.
 */
package com.android.store.activity.wallpaper;

import android.content.Intent;
import android.view.View;

import androidx.core.content.FileProvider;

import com.android.store.R;
import com.brironia.dialog.ConfirmDialog;

import java.io.File;

/** Offers the wallpaper's file to the apps that share images once the user confirms. */
final class ShareConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final WallpaperDetailActivity activity;
    private final File file;

    ShareConfirmListener(WallpaperDetailActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onPositiveConfirm(View view) {
        // The file is exposed as a content URI through the FileProvider whose authority is the
        // package name plus .storefiles. That provider must be declared with a path covering the
        // file, or getUriForFile throws. The read-grant flag lets the receiving app open the URI.
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".storefiles", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(send, activity.getString(R.string.share)));
    }

    @Override
    public void onNegativeConfirm(View view) {
    }
}

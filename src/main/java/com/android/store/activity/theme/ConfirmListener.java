/*
 * Confirm-dialog callback for the theme detail screen: the positive button calls the activity's
 * deleteTheme, and the negative one does nothing.
 */
package com.android.store.activity.theme;

import android.view.View;

import com.brironia.dialog.ConfirmDialog;

/** Deletes the theme once the user confirms. */
final class ConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final ThemeDetailActivity activity;

    ConfirmListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositiveConfirm(View view) {
        activity.deleteTheme();
    }

    /**
     * Cancelling leaves the theme untouched.
     */
    @Override
    public void onNegativeConfirm(View view) {
    }
}

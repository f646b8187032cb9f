/*
 * Confirm-dialog callback that removes the local theme at a grid position fixed when the dialog
 * was built.
 */
package com.android.store.activity.theme;

import android.view.View;

import com.brironia.dialog.ConfirmDialog;

/** Deletes the theme at grid position {@code position} once the user confirms. */
final class DeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final ThemeLocalActivity activity;
    private final int position;

    DeleteConfirmListener(ThemeLocalActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onPositiveConfirm(View view) {
        // Only the positive button deletes; the negative callback does nothing.
        ThemeLocalActivity.removeTheme(activity, position);
    }

    @Override
    public void onNegativeConfirm(View view) {
    }
}

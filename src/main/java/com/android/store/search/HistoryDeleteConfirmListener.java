/*
 * Clears the search history and redraws it after the user confirms, and does nothing on cancel.
 */
package com.android.store.search;

import android.view.View;

import com.brironia.dialog.ConfirmDialog;

/** Clears the search history once the user confirms; the dialog closes either way. */
final class HistoryDeleteConfirmListener implements ConfirmDialog.OnConfirmListener {

    private final ThemeSearchActivity activity;

    HistoryDeleteConfirmListener(ThemeSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void onPositiveConfirm(View view) {
        // The list is cleared before refreshing, so the redraw shows it empty.
        activity.searchHistory.clear();
        activity.refreshHistoryView();
    }

    @Override
    public void onNegativeConfirm(View view) {
    }
}

package com.android.store.search;

import android.view.View;

import com.brironia.dialog.ConfirmDialog;

/** Clears the search history once the user confirms. */
final class HistoryDeleteConfirmListener implements View.OnClickListener {

    private final ThemeSearchActivity activity;
    private final ConfirmDialog dialog;

    HistoryDeleteConfirmListener(ThemeSearchActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.searchHistory.clear();
        activity.refreshHistoryView();
        dialog.dismiss();
    }
}

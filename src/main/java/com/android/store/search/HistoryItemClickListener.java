/*
 * Runs a new search for a history keyword when its entry is tapped.
 */
package com.android.store.search;

import android.view.View;

/** A tap on a past keyword searches for it again. */
final class HistoryItemClickListener implements View.OnClickListener {

    private final ThemeSearchActivity activity;
    private final String keyword;

    HistoryItemClickListener(ThemeSearchActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View view) {
        // The keyword comes from the constructor, not from the tapped view.
        ThemeSearchActivity.performSearch(activity, keyword);
    }
}

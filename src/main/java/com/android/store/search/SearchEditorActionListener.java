/*
 * Whenever the field's editor action fires, hands its text to the activity's search with
 * surrounding spaces trimmed. It returns true, so the action counts as handled.
 */
package com.android.store.search;

import android.view.KeyEvent;
import android.widget.TextView;

/** The keyboard's search key searches for the text typed. */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    private final ThemeSearchActivity activity;

    SearchEditorActionListener(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Trimming keeps leading or trailing spaces from producing a different query.
        ThemeSearchActivity.performSearch(activity, view.getText().toString().trim());
        return true;
    }
}

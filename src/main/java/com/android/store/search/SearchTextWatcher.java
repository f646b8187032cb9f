/*
 * After each edit, reads the search field's text and switches the activity's views. The clear
 * button follows whether any text is present, and an empty field brings the home layout back over
 * the results.
 */
package com.android.store.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** The clear button shows while there is text; an emptied field shows the history again. */
final class SearchTextWatcher implements TextWatcher {

    private final ThemeSearchActivity activity;

    SearchTextWatcher(ThemeSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean empty = s.length() == 0;
        activity.clearButton.setVisibility(empty ? View.GONE : View.VISIBLE);
        // Non-empty text leaves both layouts as they are; only clearing the field swaps from
        // results back to home.
        if (empty) {
            activity.homeLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}

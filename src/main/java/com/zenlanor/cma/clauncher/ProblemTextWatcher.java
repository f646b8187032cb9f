/*
 * Listens to the problem field of UserFeedBack and updates its counter and clear button after each
 * change.
 */
package com.zenlanor.cma.clauncher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the problem text's length and its clear button while it holds text.
 */
final class ProblemTextWatcher implements TextWatcher {

    final UserFeedBack back;

    ProblemTextWatcher(UserFeedBack back) {
	this.back = back;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
	// Counts characters, not words: "my app" shows 6.
	back.wordCountText.setText(String.valueOf(s.length()));
	// The button shows from the first character and hides again when the text is empty.
	back.clearProblemButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

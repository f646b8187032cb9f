/*
 * Listens to the contact field of UserFeedBack and reacts only after each change.
 */
package com.zenlanor.cma.clauncher;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the contact hint while the contact text is empty, and its clear button while it is not.
 */
final class ContactTextWatcher implements TextWatcher {

    final UserFeedBack back;

    ContactTextWatcher(UserFeedBack back) {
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
	// Hint and clear button always take opposite states: typing "a" hides the hint and shows the
	// button, and deleting back to empty reverses both.
	back.contactHintText.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
	back.clearContactButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}

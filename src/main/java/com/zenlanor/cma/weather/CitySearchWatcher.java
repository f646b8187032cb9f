/*
 * Debounces CityListActivity's search box through its timer field.
 */
package com.zenlanor.cma.weather;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/** Each change of the search text restarts the wait before the search; the clear button shows with text. */
class CitySearchWatcher implements TextWatcher {

	private final CityListActivity activity;

	CitySearchWatcher(CityListActivity activity) {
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
		if (activity.timer != null) {
			// Cancelling the pending task first means only the last change within the wait starts
			// a search: typing abc quickly searches once, for abc.
			CityListActivity.cancelTimer(activity.timer);
		}
		activity.timer = CityListActivity.scheduleSearch(activity);
		// INVISIBLE rather than GONE keeps the button's space, so the box does not shift.
		activity.clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
	}
}

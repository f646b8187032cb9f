/*
 * Relays a tap in the icon-count list to the fragment, which handles the chosen row.
 */
package com.brironia.settings;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a hotseat icon count. */
class HotseatItemClickListener implements AdapterView.OnItemClickListener {

	private final AdvancedActivity.HotseatIconCountFragment fragment;

	HotseatItemClickListener(AdvancedActivity.HotseatIconCountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the row position is passed; the fragment maps it to a count.
		fragment.onOptionSelected(position);
	}
}

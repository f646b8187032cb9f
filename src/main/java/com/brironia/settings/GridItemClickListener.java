/*
 * Relays a tap in the grid-size list to the fragment, which handles the chosen row.
 */
package com.brironia.settings;

import android.view.View;
import android.widget.AdapterView;

/** A tap on a workspace grid size. */
class GridItemClickListener implements AdapterView.OnItemClickListener {

	private final AdvancedActivity.GridSettingFragment fragment;

	GridItemClickListener(AdvancedActivity.GridSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the row position is passed; the fragment maps it to a size.
		fragment.onOptionSelected(position);
	}
}

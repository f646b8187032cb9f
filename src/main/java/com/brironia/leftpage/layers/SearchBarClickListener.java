/*
 * When the bar is tapped, starts the global search action from the search bar layer's context.
 */
package com.brironia.leftpage.layers;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import com.brironia.ActivityUtils;

/** A tap on the search bar opens the system's search. */
class SearchBarClickListener implements View.OnClickListener {

	private final SearchBarLayer layer;

	SearchBarClickListener(SearchBarLayer layer) {
		this.layer = layer;
	}

	@Override
	public void onClick(View v) {
		// The layer's context is used here, not the clicked view's.
		ActivityUtils.startActivitySafely(layer.getContext(), new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH));
	}
}

/*
 * Click handler on the area around the local grid that clears edit mode and then redraws the grid.
 */
package com.android.store.activity.theme;

import android.view.View;

/** A tap beside the grid leaves edit mode. */
final class MyContentClickListener implements View.OnClickListener {

    private final ThemeLocalActivity activity;

    MyContentClickListener(ThemeLocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ThemeLocalActivity.clearEditMode(activity);
        // The redraw is needed so that every item is rebound without edit mode.
        activity.adapter.notifyDataSetChanged();
    }
}

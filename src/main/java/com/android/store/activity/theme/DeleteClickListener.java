/*
 * Click handler for the delete button of a local theme grid item; it opens the delete dialog for
 * the item's grid position.
 */
package com.android.store.activity.theme;

import android.view.View;

/** The corner delete button of a grid item asks whether to delete its theme. */
final class DeleteClickListener implements View.OnClickListener {

    private final ThemeLocalActivity.ViewHolder holder;
    private final ThemeLocalActivity activity;

    DeleteClickListener(ThemeLocalActivity.ViewHolder holder, ThemeLocalActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The position is read at click time rather than at construction, because a reused holder
        // can show another theme by then.
        ThemeLocalActivity.showDeleteDialog(activity, holder.position);
    }
}

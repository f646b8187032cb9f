/*
 * Adapter that packs the item list into rows of three cells (left, center and right) and leaves
 * the binding of each cell to the subclass.
 */
package com.android.store.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.android.store.R;

/** Items three to a row (theme_three_item); a row's cells past the last item stay empty. */
public abstract class TripleRowAdapter<T> extends BaseListAdapter<T> {

    protected final Activity activity;

    protected TripleRowAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Shows {@code item} in the cell {@code cell}. */
    protected abstract void bind(View cell, T item);

    @Override
    public int getCount() {
        // Rounds up: 7 items give (7+2)/3 = 3 rows with one item in the last row, and no items
        // give 0 rows.
        return (items.size() + 2) / 3;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, R.layout.theme_three_item, null);
        }
        int[] cells = {R.id.theme_left, R.id.theme_center, R.id.theme_right};
        for (int i = 0; i < 3; i++) {
            View cell = view.findViewById(cells[i]);
            // For example, row 2 covers items 6, 7 and 8.
            int index = position * 3 + i;
            // INVISIBLE rather than GONE keeps an empty cell's space, so the items of a short last
            // row stay lined up with the columns above.
            cell.setVisibility(index < items.size() ? View.VISIBLE : View.INVISIBLE);
            // Empty cells are not rebound, so a reused row's old content stays in them, only
            // hidden.
            if (index < items.size()) {
                bind(cell, items.get(index));
            }
        }
        return view;
    }
}

/*
 * Base adapter over one list that grows page by page; subclasses supply getCount and getView.
 * getData and getItems both return that same live list rather than a copy, and each item's id is
 * its position.
 */
package com.android.store.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over items that arrive page by page. */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final List<T> items = new ArrayList<>();

    public List<T> getData() {
        return items;
    }

    public List<T> getItems() {
        return items;
    }

    /** Shows the newer copies in {@code data} of the items shown. */
    public void updateData(ArrayList<T> data) {
        // Keeps both order and size: each shown item is replaced by its equal in data, found
        // through equals. Items missing from data stay, and items only in data are not added; a
        // null data just redraws.
        for (int i = 0; data != null && i < items.size(); i++) {
            int index = data.indexOf(items.get(i));
            if (index >= 0) {
                items.set(i, data.get(index));
            }
        }
        notifyDataSetChanged();
    }

    /** Shows {@code data} after the items shown. */
    public void addData(List<T> data) {
        // Appends without dropping duplicates, and a null list makes addAll throw.
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

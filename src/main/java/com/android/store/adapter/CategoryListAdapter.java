/*
 * Adapter for category rows. Each row shows a category's name, description and icon, and opens the
 * subclass's list screen when tapped. The row's tag holds the category bound to it, and the shared
 * click handler reads that tag to find what was tapped.
 */
package com.android.store.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.model.BaseInfo;
import com.android.store.model.ImageLoadInfo;
import com.android.store.util.ContentUriHelper;

/** Categories with their icon, name and description; a tap lists the category's items. */
public abstract class CategoryListAdapter<T extends BaseInfo> extends BaseListAdapter<T> implements View.OnClickListener {

    protected final Activity activity;

    protected CategoryListAdapter(Activity activity) {
        this.activity = activity;
    }

    protected abstract String getName(T category);

    protected abstract String getDescription(T category);

    /** The screen that lists the items of {@code category}. */
    protected abstract Intent getListIntent(T category);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a newly inflated row gets the listener, and the adapter itself is that listener;
        // reused rows already carry it.
        if (view == null) {
            view = View.inflate(activity, R.layout.theme_category_item, null);
            view.setOnClickListener(this);
        }
        T info = items.get(position);
        // The tag is set again on every bind, so a reused row opens the category it currently
        // shows.
        view.setTag(info);
        ((TextView) view.findViewById(R.id.category_name)).setText(getName(info));
        ((TextView) view.findViewById(R.id.category_description)).setText(getDescription(info));
        // The icon is loaded through the ContentUriHelper singleton into the row's category_icon
        // view, from the category's image URL.
        ContentUriHelper.getInstance().loadImage(new ImageLoadInfo((ImageView) view.findViewById(R.id.category_icon),
                info.getImageUrl(), 0, 0, R.drawable.common_icon_pic_loading, 0), null, 0x30);
        return view;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View view) {
        // The unchecked cast holds because getView is the only place that tags these rows, and it
        // always tags them with items of type T.
        activity.startActivity(getListIntent((T) view.getTag()));
    }
}

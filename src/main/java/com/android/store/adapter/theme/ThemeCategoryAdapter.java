package com.android.store.adapter.theme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.DetailsActivity;
import com.android.store.adapter.BaseListAdapter;
import com.android.store.model.CategoryInfo;
import com.android.store.model.ImageLoadInfo;
import com.android.store.util.ContentUriHelper;

/** Theme categories; a tap lists the category's themes (list type 3). */
public class ThemeCategoryAdapter extends BaseListAdapter<CategoryInfo> implements View.OnClickListener {

    private final Activity activity;

    public ThemeCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = View.inflate(activity, R.layout.theme_category_item, null);
            view.setOnClickListener(this);
        }
        CategoryInfo info = items.get(position);
        view.setTag(info);
        ((TextView) view.findViewById(R.id.category_name)).setText(info.mName);
        ((TextView) view.findViewById(R.id.category_description)).setText(info.mDescription);
        ContentUriHelper.getInstance().loadImage(new ImageLoadInfo((ImageView) view.findViewById(R.id.category_icon),
                info.getImageUrl(), 0, 0, R.drawable.common_icon_pic_loading, 0), null, 0x30);
        return view;
    }

    @Override
    public void onClick(View view) {
        CategoryInfo info = (CategoryInfo) view.getTag();
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("fragment_type", 16);
        intent.putExtra("title", info.mName);
        intent.putExtra("requestType", 3);
        intent.putExtra("id", info.mType);
        activity.startActivity(intent);
    }
}

/*
 * Gives CategoryListAdapter the name and description of a theme category, and the intent that
 * opens DetailsActivity listing that category's themes, titled with the category name.
 */
package com.android.store.adapter.theme;

import android.app.Activity;
import android.content.Intent;

import com.android.store.activity.DetailsActivity;
import com.android.store.adapter.CategoryListAdapter;
import com.android.store.model.CategoryInfo;

/** Theme categories; a tap lists the category's themes (list type 3). */
public class ThemeCategoryAdapter extends CategoryListAdapter<CategoryInfo> {

    public ThemeCategoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String getName(CategoryInfo category) {
        return category.mName;
    }

    @Override
    protected String getDescription(CategoryInfo category) {
        return category.mDescription;
    }

    @Override
    protected Intent getListIntent(CategoryInfo category) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("fragment_type", 16);
        intent.putExtra("title", category.mName);
        intent.putExtra("requestType", 3);
        // The category is identified by its mType, not by its name or description.
        intent.putExtra("id", category.mType);
        return intent;
    }
}

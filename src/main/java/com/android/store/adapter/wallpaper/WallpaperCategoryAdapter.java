/*
 * Gives CategoryListAdapter the name and description of a wallpaper category, and the intent that
 * opens DetailsActivity listing its wallpapers, titled with the category name.
 */
package com.android.store.adapter.wallpaper;

import android.app.Activity;
import android.content.Intent;

import com.android.store.activity.DetailsActivity;
import com.android.store.adapter.CategoryListAdapter;
import com.android.store.model.WallpaperCategoryInfo;

/** Wallpaper categories; a tap lists the category's wallpapers (fragment type 32). */
public class WallpaperCategoryAdapter extends CategoryListAdapter<WallpaperCategoryInfo> {

    public WallpaperCategoryAdapter(Activity activity) {
        super(activity);
    }

    @Override
    protected String getName(WallpaperCategoryInfo category) {
        return category.mCategoryName;
    }

    @Override
    protected String getDescription(WallpaperCategoryInfo category) {
        return category.mCategoryDescription;
    }

    @Override
    protected Intent getListIntent(WallpaperCategoryInfo category) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra("fragment_type", 32);
        intent.putExtra("title", category.mCategoryName);
        // The child category is passed as the category's mCategoryType. Unlike the theme
        // categories, no requestType or id extra is set.
        intent.putExtra("CategoryChildName", category.mCategoryType);
        return intent;
    }
}

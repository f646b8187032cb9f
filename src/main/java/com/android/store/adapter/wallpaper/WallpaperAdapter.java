/*
 * Binds wallpapers into a three-column grid, each cell a third of the screen wide. A tap hands the
 * whole list, the tapped wallpaper, the request type and the child category name to
 * WallpaperDetailActivity, and waits for its result. Each frame carries its WallpaperInfo as a tag
 * for onClick.
 */
package com.android.store.adapter.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.adapter.TripleRowAdapter;
import com.android.store.model.ImageLoadInfo;
import com.android.store.model.WallpaperInfo;
import com.android.store.util.ContentUriHelper;
import com.brironia.util.ScreenUtils;

import java.util.ArrayList;

/** Wallpapers three to a row; a tap opens the wallpaper pager at it (request 330). */
public class WallpaperAdapter extends TripleRowAdapter<WallpaperInfo> implements View.OnClickListener {

    private final int requestType;
    private final String categoryChildName;
    private final int itemWidth;

    public WallpaperAdapter(Activity activity, int requestType, String categoryChildName) {
        super(activity);
        this.requestType = requestType;
        this.categoryChildName = categoryChildName;
        // A 1080 px screen gives cells 360 px wide. No height is set here, so the layout's own
        // height stays.
        itemWidth = ScreenUtils.getScreenWidth(activity) / 3;
    }

    @Override
    protected void bind(View cell, WallpaperInfo info) {
        ImageView image = (ImageView) cell.findViewById(R.id.theme_preview);
        View frame = cell.findViewById(R.id.theme_frame);
        image.getLayoutParams().width = itemWidth;
        frame.getLayoutParams().width = itemWidth;
        frame.setTag(info);
        frame.setOnClickListener(this);
        // A height of 0 leaves the load height open; only the width is fixed.
        ContentUriHelper.getInstance().loadImage(new ImageLoadInfo(image, info.getImageUrl(), itemWidth, 0,
                R.drawable.common_icon_pic_loading, 0), null, 0x30);
    }

    @Override
    public void onClick(View view) {
        // The activity is named by its class name string rather than by a class literal.
        Intent intent = new Intent().setClassName(activity, "com.android.store.activity.wallpaper.WallpaperDetailActivity");
        // The items are copied into an ArrayList, the type putParcelableArrayListExtra takes; this
        // works because WallpaperInfo is Parcelable.
        intent.putParcelableArrayListExtra("all", new ArrayList<>(items));
        intent.putExtra("single", (WallpaperInfo) view.getTag());
        intent.putExtra("type", requestType);
        intent.putExtra("categoryType", categoryChildName);
        // The calling activity receives the result under request code 330.
        activity.startActivityForResult(intent, 330);
    }
}

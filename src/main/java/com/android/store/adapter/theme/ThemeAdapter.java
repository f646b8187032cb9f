/*
 * Binds each theme into a cell of a three-column grid, with the cell size taken from the screen
 * width, and loads the theme's thumbnail. A tap opens ThemeDetailActivity with the theme and its
 * title. The frame of each cell carries its ThemeInfo as a tag, and that tag is how onClick finds
 * the theme. This adapter is the single listener of every frame.
 */
package com.android.store.adapter.theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.android.store.R;
import com.android.store.activity.theme.ThemeDetailActivity;
import com.android.store.adapter.TripleRowAdapter;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.store.util.StorageUtils;
import com.android.volley.custom.RecyclingImageView;
import com.brironia.util.ScreenUtils;

/** Themes three to a row; a tap opens the theme's detail screen. */
public class ThemeAdapter extends TripleRowAdapter<ThemeInfo> implements View.OnClickListener {

    private final int itemWidth;
    private final int itemHeight;

    public ThemeAdapter(Activity activity) {
        super(activity);
        // the same cells as the detail screen's recommendations: a third of the width less 20 dp, 224:384
        itemWidth = (int) ((ScreenUtils.getScreenWidth(activity) - 20 * StorageUtils.getDensity(activity)) / 3);
        // On a 1080 px screen at density 3, the width is (1080 - 60) / 3 = 340 and the height is
        // 384 * 340 / 224 = 582 after integer division.
        itemHeight = 384 * itemWidth / 224;
    }

    @Override
    protected void bind(View cell, ThemeInfo info) {
        RecyclingImageView image = (RecyclingImageView) cell.findViewById(R.id.theme_preview);
        View frame = cell.findViewById(R.id.theme_frame);
        // Both the image and its frame get the same size, so the tap area matches the picture.
        image.getLayoutParams().width = itemWidth;
        image.getLayoutParams().height = itemHeight;
        frame.getLayoutParams().width = itemWidth;
        frame.getLayoutParams().height = itemHeight;
        frame.setTag(info);
        frame.setOnClickListener(this);
        ((TextView) cell.findViewById(R.id.theme_name)).setText(info.mTitle);
        // The image is cleared before the load, so a recycled cell does not keep the previous
        // theme's picture.
        image.clearImage();
        ContentUriHelper.getInstance().loadThumbnail(info, image, R.drawable.common_icon_pic_loading, itemWidth, itemHeight);
    }

    @Override
    public void onClick(View view) {
        ThemeInfo info = (ThemeInfo) view.getTag();
        Intent intent = new Intent(activity, ThemeDetailActivity.class);
        // This cast needs ThemeInfo to be Parcelable. The detail screen reads the theme back under
        // the key theme_info.
        intent.putExtra("theme_info", (Parcelable) info);
        intent.putExtra("title", info.mTitle);
        activity.startActivity(intent);
    }
}

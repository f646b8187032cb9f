/*
 * Feeds a Gallery with one image view per preview of a ThemeInfo, each loaded by ContentUriHelper
 * from the preview's image url. The constructor fixes the cell size once. getView reuses a
 * recycled view or makes a new one and remembers it, so that release can clear every image it made
 * and then forget them all.
 */
package com.android.store.adapter.gallery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.android.store.R;
import com.android.store.model.ImageLoadInfo;
import com.android.store.model.ThemeInfo;
import com.android.store.util.ContentUriHelper;
import com.android.volley.custom.RecyclingImageView;
import com.brironia.util.ScreenUtils;

import java.util.ArrayList;

/** The preview images of a theme, for a gallery: screen-filling, or three fifths of the width at 224:384. */
public class ThemeGalleryAdapter extends BaseAdapter {

    private final Activity activity;
    private final ThemeInfo info;
    private final int width;
    private final int height;
    private final ArrayList<RecyclingImageView> views = new ArrayList<>();

    public ThemeGalleryAdapter(Activity activity, ThemeInfo info, boolean fullScreen) {
        this.activity = activity;
        this.info = info;
        // Out of full screen, a 1080 px wide screen gives 1080 * 3 / 5 = 648 px, and the height is
        // 648 * 384 / 224 = 1110 after integer division.
        width = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtils.getScreenWidth(activity) * 3 / 5;
        height = fullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : width * 384 / 224;
    }

    @Override
    public int getCount() {
        // A null preview list counts as empty, so the gallery asks for no position.
        return info.mPreviews == null ? 0 : info.mPreviews.size();
    }

    @Override
    public Object getItem(int position) {
        return info.mPreviews.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        RecyclingImageView image = (RecyclingImageView) view;
        if (image == null) {
            image = new RecyclingImageView(activity);
            image.setLayoutParams(new Gallery.LayoutParams(width, height));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Only newly made views are kept; recycled ones are already in the list, so a view is
            // never added twice.
            views.add(image);
        }
        // The old image is cleared before the load starts, so a reused view does not keep the
        // previous preview.
        image.clearImage();
        // MATCH_PARENT is negative, so in full screen the requested load size is 0 by 0 while the
        // layout still fills the gallery.
        ContentUriHelper.getInstance().loadImage(new ImageLoadInfo(image, info.mPreviews.get(position).getImageUrl(),
                Math.max(width, 0), Math.max(height, 0), R.drawable.common_icon_pic_loading, 0), null, 0x30);
        return image;
    }

    /** Lets go of the images shown. */
    public void release() {
        for (RecyclingImageView image : views) {
            image.clearImage();
        }
        views.clear();
    }
}

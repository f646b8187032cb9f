/*
 * Bundles what ContentUriHelper.loadImage needs to fill a view. Callers pass 0 for a size they
 * leave open, such as WallpaperAdapter's height or the gallery's full-screen size.
 */
package com.android.store.model;

import android.widget.ImageView;

/** An image to show in a view: its url, the size to load it at and the images shown meanwhile or on error (0 for none). */
public class ImageLoadInfo {

    public final ImageView view;
    public final String url;
    public final int width;
    public final int height;
    public final int placeholderRes;
    public final int errorRes;

    public ImageLoadInfo(ImageView view, String url, int width, int height, int placeholderRes, int errorRes) {
        this.view = view;
        this.url = url;
        this.width = width;
        this.height = height;
        this.placeholderRes = placeholderRes;
        this.errorRes = errorRes;
    }
}

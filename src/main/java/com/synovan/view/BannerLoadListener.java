/*
 * Volley success callback: the bitmap is set as delivered, with no scaling here, so the
 * ImageView's own scale type decides how it fits.
 */
package com.synovan.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

/** Puts an own ad's downloaded banner image into its view. */
class BannerLoadListener implements Response.Listener<Bitmap> {

    private final ImageView imageView;

    BannerLoadListener(MediationAdView adView, ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResponse(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}

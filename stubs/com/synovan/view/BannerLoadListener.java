// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.view;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Response;

final class BannerLoadListener implements Response.Listener<Bitmap> {
    BannerLoadListener(MediationAdView view, ImageView image) {
    }

    @Override
    public void onResponse(Bitmap bitmap) {
    }
}

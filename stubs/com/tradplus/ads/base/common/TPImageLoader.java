// Stand-in for the TradPlus ad SDK class of the same name; the SDK is not served by Maven Central.
package com.tradplus.ads.base.common;

import android.widget.ImageView;

/** Loads an ad image from its URL into a view; the stand-in reaches no network and loads none. */
public class TPImageLoader {

    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView view, String url) {
    }
}

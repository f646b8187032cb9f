// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.widget.FrameLayout;

public class TPNativeBanner extends FrameLayout {
    public TPNativeBanner(Context context) {
        super(context);
    }

    public void setNativeAdRender(TPNativeAdRender render) {
    }

    public void showAd() {
    }
}

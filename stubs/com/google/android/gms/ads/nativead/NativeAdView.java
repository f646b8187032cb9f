// Stand-in for the Google Mobile Ads SDK (play-services-ads v20 and later) class of the same name;
// the SDK is not served by Maven Central.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The frame a native ad is shown in. The SDK registers the asset views for click and impression
 * reports; the stand-in reports nothing, so it only hosts the views.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setIconView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    public void setMediaView(MediaView view) {
    }

    /**
     * The ad is ignored here; in the Google SDK this call binds it to this view and its asset
     * views.
     */
    public void setNativeAd(NativeAd ad) {
    }
}

// Stand-in for the TradPlus ad SDK class of the same name; the SDK is not served by Maven Central.
package com.tradplus.ads.open.nativead;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

/**
 * Builds the view of a TradPlus native ad. The set*View calls register the asset views for click
 * reports, which the stand-in does not make.
 */
public abstract class TPNativeAdRender {

    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView adView);

    public void setIconView(ImageView view, boolean clickable) {
    }

    public void setTitleView(TextView view, boolean clickable) {
    }

    public void setSubTitleView(TextView view, boolean clickable) {
    }

    public void setCallToActionView(TextView view, boolean clickable) {
    }

    public void setAdChoicesContainer(FrameLayout container, boolean clickable) {
    }
}

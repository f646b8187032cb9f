// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

public abstract class TPNativeAdRender {
    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView nativeView);

    public void setIconView(View view, boolean click) {
    }

    public void setTitleView(View view, boolean click) {
    }

    public void setSubTitleView(View view, boolean click) {
    }

    public void setCallToActionView(View view, boolean click) {
    }

    public void setAdChoicesContainer(FrameLayout container, boolean custom) {
    }
}

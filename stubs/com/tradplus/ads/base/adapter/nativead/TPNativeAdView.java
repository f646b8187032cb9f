// Stand-in for the TradPlus ad SDK type of the same name; the SDK is not served by Maven Central.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;

/** The assets of a loaded TradPlus native ad. */
public interface TPNativeAdView {
    Drawable getIconImage();

    String getIconImageUrl();

    CharSequence getTitle();

    CharSequence getSubTitle();

    CharSequence getCallToAction();
}

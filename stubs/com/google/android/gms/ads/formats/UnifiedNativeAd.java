// Stand-in for the Google Mobile Ads SDK (play-services-ads v19 and earlier) class of the same
// name; the SDK is not served by Maven Central. v20 renamed this ad nativead.NativeAd; the
// stand-in makes it that class's subclass, so an ad loaded through the older AdLoader API shows in
// the newer NativeAdView.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.nativead.NativeAd;

/** A native ad loaded through AdLoader.Builder.forUnifiedNativeAd. */
public class UnifiedNativeAd extends NativeAd {

    /**
     * A public constructor taking a headline; the SDK's class is abstract and built by the SDK.
     */
    public UnifiedNativeAd(String headline) {
        super(headline);
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}

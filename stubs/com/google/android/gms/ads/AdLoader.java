// Stand-in for the Google Mobile Ads SDK (play-services-ads v19 and earlier) class of the same
// name; the SDK is not served by Maven Central. It never reaches a network.
package com.google.android.gms.ads;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Loads native ads for one ad unit. The stand-in answers each request at once: with the asked
 * number of plain ads made for the unit, or with a no-fill failure when the request names no unit.
 */
public class AdLoader {

    private static final int ERROR_CODE_NO_FILL = 3;

    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private final AdListener adListener;
    private int pending;

    private AdLoader(Builder builder) {
        adUnitId = builder.adUnitId;
        nativeAdListener = builder.nativeAdListener;
        adListener = builder.adListener;
    }

    /** True while ads of the last loadAds call are still to be delivered. */
    public boolean isLoading() {
        return pending > 0;
    }

    /**
     * Ignores the request and hands over all count ads at once on the calling thread, whereas the
     * SDK loads them asynchronously, so isLoading() is already false when this returns.
     */
    public void loadAds(AdRequest request, int count) {
        if (TextUtils.isEmpty(adUnitId)) {
            adListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            return;
        }
        pending = count;
        while (pending > 0) {
            pending--;
            nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(adUnitId));
        }
    }

    public static class Builder {

        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        /**
         * The options are dropped here; the SDK applies them.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

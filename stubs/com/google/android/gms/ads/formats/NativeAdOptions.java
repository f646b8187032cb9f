// Stand-in for the Google Mobile Ads SDK (play-services-ads v19 and earlier) class of the same
// name; the SDK is not served by Maven Central.
package com.google.android.gms.ads.formats;

/** Options for native ad requests; the code asks for the defaults only. */
public class NativeAdOptions {

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (play-services-ads) listener of the same name; the SDK
// is not served by Maven Central.
package com.google.android.gms.ads.initialization;

/** Told when the ads SDK has finished initializing. */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus status);
}

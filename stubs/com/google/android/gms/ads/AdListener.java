// Stand-in for the Google Mobile Ads SDK (play-services-ads v19 and earlier) class of the same
// name; the SDK is not served by Maven Central.
package com.google.android.gms.ads;

/** Told about the outcome of an ad load. */
public abstract class AdListener {

    /** The load ended without an ad; errorCode 3 means no fill. */
    public void onAdFailedToLoad(int errorCode) {
    }
}

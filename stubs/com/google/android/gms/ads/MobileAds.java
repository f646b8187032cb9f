// Stand-in for the Google Mobile Ads SDK (play-services-ads) entry point of the same name; the SDK
// is not served by Maven Central.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Initializes the ads SDK; the stand-in has nothing to set up and reports completion at once. */
public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        if (listener != null) {
            // Calls back at once with an empty status, whereas the SDK calls back asynchronously.
            listener.onInitializationComplete(new InitializationStatus() {});
        }
    }
}

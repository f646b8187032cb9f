// Stand-in for the ironSource ad SDK class of the same name; the SDK is not served by Maven
// Central.
package com.ironsource.mediationsdk;

import android.app.Activity;

/** Activity lifecycle hooks of the ad SDK; the stand-in shows no ads, so it has nothing to do. */
public class IronSource {

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

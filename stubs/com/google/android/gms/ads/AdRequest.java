// Stand-in for the Google Mobile Ads SDK (play-services-ads) class of the same name; the SDK is
// not served by Maven Central.
package com.google.android.gms.ads;

/** The targeting of an ad request; the code sends the default one. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

// Stand-in for the Google Mobile Ads SDK (play-services-ads v20 and later) type of the same name;
// the SDK is not served by Maven Central.
package com.google.android.gms.ads;

/** The video or image content of a native ad. */
public interface MediaContent {
    boolean hasVideoContent();

    float getAspectRatio();
}

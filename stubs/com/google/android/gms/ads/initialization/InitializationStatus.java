// Stand-in for the Google Mobile Ads SDK (play-services-ads) type of the same name; the SDK is
// not served by Maven Central. Callers use it as a type only.
package com.google.android.gms.ads.initialization;

/** The result of an ads SDK initialization, handed to OnInitializationCompleteListener. */
public interface InitializationStatus {
}

// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk) class
// of the same name; the SDK is not served by Maven Central. The app's mediation loads no Facebook
// ads, so the code uses it as a type only.
package com.facebook.ads;

/** A loaded Facebook native ad. */
public abstract class NativeAdBase {
}

// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk) class
// of the same name; the SDK is not served by Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The frame a Facebook native ad is shown in. */
public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context) {
        super(context);
    }
}

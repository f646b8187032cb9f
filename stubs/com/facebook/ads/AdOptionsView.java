// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk) class
// of the same name; the SDK is not served by Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** The ad-choices icon of a Facebook native ad; the stand-in draws none. */
public class AdOptionsView extends FrameLayout {

    /**
     * Draws no AdChoices icon, unlike the SDK's view.
     */
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }

    public void setIconColor(int color) {
    }
}

// Stand-in for the Facebook Audience Network SDK (com.facebook.android:audience-network-sdk) class
// of the same name; the SDK is not served by Maven Central.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Shows a Facebook ad's icon or media; the stand-in has none to show. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}

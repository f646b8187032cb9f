// Stand-in for the Google Mobile Ads SDK (play-services-ads v20 and later) class of the same name;
// the SDK is not served by Maven Central.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.gms.ads.MediaContent;

/** Plays a native ad's media. The stand-in's ads have no media, so it stays empty. */
public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the SDK's view shows the given content.
     */
    public void setMediaContent(MediaContent content) {
    }
}

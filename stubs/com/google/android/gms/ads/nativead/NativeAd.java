// Stand-in for the Google Mobile Ads SDK (play-services-ads v20 and later) class of the same name;
// the SDK is not served by Maven Central.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

import java.util.Collections;
import java.util.List;

/**
 * A loaded native ad. The stand-in's ads are plain: the headline names the ad unit the ad was
 * loaded for, and there is no body, call to action, icon, image or media.
 */
public class NativeAd {

    private final String headline;

    protected NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    /**
     * Always null here, as are the call to action, icon and media; the SDK returns the ad's
     * assets.
     */
    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public Image getIcon() {
        return null;
    }

    public List<Image> getImages() {
        return Collections.emptyList();
    }

    public MediaContent getMediaContent() {
        return null;
    }

    /** An image asset of the ad. */
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}

// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.ad;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.tradplus.ads.open.nativead.TPNativeBanner;

/** A loaded ad; none is ever loaded here. */
public class MediationAd {
    public String getNetworkName() {
        return null;
    }

    public void destroy() {
    }

    public NativeAdBase getFacebookAd() {
        return null;
    }

    public NativeAd getAdmobAd() {
        return null;
    }

    public TPNativeBanner getTradPlusBanner() {
        return null;
    }

    public CharSequence getTitle() {
        return null;
    }

    public CharSequence getDescription() {
        return null;
    }

    public CharSequence getCallToAction() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getBannerUrl() {
        return null;
    }
}

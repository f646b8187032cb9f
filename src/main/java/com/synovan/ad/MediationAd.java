/*
 * Wraps one MediationAdItem for the screens that show ads. The network name and the AdMob ad are
 * taken from the item on construction. The title, body and call-to-action texts are read from that
 * ad. The Facebook, TradPlus and URL getters always return null.
 */
package com.synovan.ad;

import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.nativead.NativeAd;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.tradplus.ads.open.nativead.TPNativeBanner;

/**
 * One ad loaded through the mediation, with the network that filled it. The mediation loads
 * AdMob ads (through AdmobAdRequest), so the Facebook and TradPlus ads and the image URLs of own
 * ads are always null here. destroy() lets go of the ad.
 */
public class MediationAd {

    private final String networkName;
    private NativeAd admobAd;

    /**
     * Copies both values out of the item, so later changes to the item do not reach this object.
     */
    public MediationAd(MediationAdItem item) {
        networkName = item.getAdSource();
        admobAd = item.getAdmobNativeAd();
    }

    public String getNetworkName() {
        return networkName;
    }

    public void destroy() {
        // Only the reference is dropped; afterwards getAdmobAd and the text getters return null.
        admobAd = null;
    }

    public NativeAd getAdmobAd() {
        return admobAd;
    }

    public NativeAdBase getFacebookAd() {
        return null;
    }

    public TPNativeBanner getTradPlusBanner() {
        return null;
    }

    public CharSequence getTitle() {
        // Null-safe, so it answers null once destroy has run.
        return admobAd == null ? null : admobAd.getHeadline();
    }

    public CharSequence getDescription() {
        return admobAd == null ? null : admobAd.getBody();
    }

    public CharSequence getCallToAction() {
        return admobAd == null ? null : admobAd.getCallToAction();
    }

    public String getIconUrl() {
        return null;
    }

    public String getBannerUrl() {
        return null;
    }
}

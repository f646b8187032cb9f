/*
 * Mutable holder for one loaded ad. It records the network name it came from, the AdMob native ad
 * object and a creation time. MediationAd reads the source and the ad when it wraps an item.
 */
package com.mimeren.ads.mediation.ad;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** One ad delivered by an ad request, with the network it came from and when it was loaded. */
public class MediationAdItem {

    private String adSource;
    /**
     * The AdMob native ad; MediationAd takes it from here as its admobAd.
     */
    private UnifiedNativeAd admobNativeAd;
    private long createdTime;

    public String getAdSource() {
        return adSource;
    }

    public void setAdSource(String adSource) {
        this.adSource = adSource;
    }

    public UnifiedNativeAd getAdmobNativeAd() {
        return admobNativeAd;
    }

    public void setAdmobNativeAd(UnifiedNativeAd admobNativeAd) {
        this.admobNativeAd = admobNativeAd;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }
}

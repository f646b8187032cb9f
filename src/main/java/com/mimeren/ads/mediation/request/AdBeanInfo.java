/*
 * Immutable parameters of one ad request: the placement, a fallback AdMob unit and how many ads to
 * ask for.
 */
package com.mimeren.ads.mediation.request;

/** What an ad request asks for. */
public class AdBeanInfo {

    /** The mediation ad unit (placement) whose configured id is asked for; may be null. */
    public final String mAdId;
    /** The AdMob unit used when the config names none for mAdId. */
    public final String mAdmobId;
    /**
     * How many ads to request. MediationAdManager always passes 1.
     */
    public final int mAdsNumber;

    public AdBeanInfo(String adId, String admobId, int adsNumber) {
        mAdId = adId;
        mAdmobId = admobId;
        mAdsNumber = adsNumber;
    }
}

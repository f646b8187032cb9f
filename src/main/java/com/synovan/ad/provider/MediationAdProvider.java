/*
 * Singleton that screens ask for a placement's ad. Each request removes the ready ad from
 * MediationAdManager and asks the manager to load the next one for that placement.
 */
package com.synovan.ad.provider;

import com.synovan.ad.MediationAd;
import com.synovan.ads.MediationAdManager;

/** Hands the ads loaded ahead of time to the screens that show them. */
public class MediationAdProvider {

    private static final MediationAdProvider INSTANCE = new MediationAdProvider();

    public static MediationAdProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The ad loaded for a placement, or null when none is ready (always for a placement the
     * config names no unit for). Taking it starts loading the placement's next ad.
     */
    public MediationAd getAd(String placement) {
        MediationAdManager adManager = MediationAdManager.getInstance();
        // Removes the ready ad, so one loaded ad is handed to one caller only; null when none is
        // ready.
        MediationAd ad = adManager.takeAd(placement);
        // A load is started even when nothing was ready, so a miss now can be filled for a later
        // call. The manager skips it while the network is uninitialised.
        adManager.load(placement);
        return ad;
    }
}

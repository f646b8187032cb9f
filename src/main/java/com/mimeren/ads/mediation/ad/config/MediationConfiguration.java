/*
 * Process-wide singleton that answers which ad id serves a placement on a platform. Only the
 * "admob" platform is answered, by asking MediationConfigManager for the placement's unit.
 */
package com.mimeren.ads.mediation.ad.config;

import com.synovan.config.MediationConfigManager;

/**
 * The ad requests' view of the mediation config: the id a platform serves an ad unit (a placement)
 * with. The app has one config, MediationConfigManager's, and the units it names are AdMob units.
 */
public class MediationConfiguration {

    private static final MediationConfiguration INSTANCE = new MediationConfiguration();

    public static MediationConfiguration getInstance() {
        return INSTANCE;
    }

    /** The AdMob unit the config names for the placement, or null. */
    public String getAdIdByPlatformAndAdUnit(String platform, String adUnit) {
        // The literal comes first, so a null platform gives null without a NullPointerException,
        // as does an unconfigured placement.
        return "admob".equals(platform) ? MediationConfigManager.getInstance().getUnitId(adUnit) : null;
    }
}

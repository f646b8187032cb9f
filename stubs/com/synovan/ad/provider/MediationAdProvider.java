// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.ad.provider;

import com.synovan.ad.MediationAd;

/** The ads loaded ahead, by placement; it holds none. */
public class MediationAdProvider {

    private static final MediationAdProvider INSTANCE = new MediationAdProvider();

    public static MediationAdProvider getInstance() {
        return INSTANCE;
    }

    public MediationAd getAd(String placement) {
        return null;
    }
}

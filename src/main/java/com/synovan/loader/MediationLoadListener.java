/*
 * Receives the outcome of one MediationLoader load: the first loaded ad, or the failure text.
 */
package com.synovan.loader;

import com.synovan.ad.MediationAd;

/** Told, on the main thread, about the outcome of a MediationLoader load. */
public interface MediationLoadListener {
    void onAdLoaded(MediationAd ad);

    void onAdFailed(String error);
}

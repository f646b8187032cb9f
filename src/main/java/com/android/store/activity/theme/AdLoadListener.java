/*
 * Receives the mediation result for the theme detail screen and passes a loaded ad to the
 * activity.
 */
package com.android.store.activity.theme;

import com.synovan.ad.MediationAd;
import com.synovan.loader.MediationLoadListener;

/** Shows the ad loaded for the theme detail screen; without one its slot stays hidden. */
final class AdLoadListener implements MediationLoadListener {

    private final ThemeDetailActivity activity;

    AdLoadListener(ThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(MediationAd ad) {
        // The load can finish after the screen is gone; the destroyed flag keeps a dead activity
        // from being asked to show it.
        if (!activity.destroyed) {
            activity.showAd(ad);
        }
    }

    /**
     * A failed load changes nothing.
     */
    @Override
    public void onAdFailed(String error) {
    }
}

/*
 * After a tap on Enter, decides between showing the splash ad in its slot and closing the splash.
 */
package com.brironia.activity;

import android.view.View;

import com.android.launcher3.R;
import com.synovan.ad.MediationAd;
import com.synovan.ad.provider.MediationAdProvider;
import com.synovan.config.MediationConfigManager;
import com.synovan.view.MediationAdView;

/**
 * Runs after a tap on Enter when the config names a splash ad: shows the splash ad above the
 * Enter button. When no ad is ready, or the ad is already on screen, the splash closes.
 */
class EnterAdRunnable implements Runnable {

    private final SplashActivity activity;

    EnterAdRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Posted work can run after the splash has started closing; in that case nothing is done.
        if (activity.isFinishing()) {
            return;
        }
        MediationAdView adView = (MediationAdView) activity.findViewById(R.id.splash_ad);
        // Checking visibility first keeps an ad that is already shown from being replaced: ad
        // stays null, and the next branch closes the splash.
        MediationAd ad = adView.getVisibility() == View.VISIBLE ? null
                : MediationAdProvider.getInstance().getAd(MediationConfigManager.PLACEMENT_SPLASH);
        if (ad == null) {
            activity.finish();
        } else {
            adView.showAd(ad);
        }
    }
}

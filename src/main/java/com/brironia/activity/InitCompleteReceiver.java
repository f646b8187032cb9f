/*
 * Listens for the "ad_network_init_complete" action and, while the splash is still open, starts
 * loading the mediation config.
 */
package com.brironia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.synovan.config.MediationConfigManager;

/** On the splash: once the ad networks are initialised, loads the mediation config. */
class InitCompleteReceiver extends BroadcastReceiver {

    private final SplashActivity activity;

    InitCompleteReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, as are broadcasts that arrive after the splash has begun to
        // finish.
        if ("ad_network_init_complete".equals(intent.getAction()) && !activity.isFinishing()) {
            MediationConfigManager.getInstance().init();
        }
    }
}

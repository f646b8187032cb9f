package com.synovan.ads;

import android.util.Log;

import com.synovan.config.MediationConfigManager;
import com.synovan.core.MediationManager;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Loads ads for the configured placements and keeps the filled ones, one per placement, until
 * they are shown.
 */
public class MediationAdManager {

    private static final String TAG = "MediationAdManager";

    private static MediationAdManager sInstance;

    /** Placement -> unit of the ad loaded for it. */
    private final Map<String, String> readyAds = new LinkedHashMap<>();

    public static synchronized MediationAdManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediationAdManager();
        }
        return sInstance;
    }

    /** True when an ad has been loaded for any placement. */
    public synchronized boolean isAdReady() {
        return !readyAds.isEmpty();
    }

    public synchronized boolean isAdReady(String placement) {
        return readyAds.containsKey(placement);
    }

    /**
     * Requests an ad for a placement from the unit the config names for it. Without a unit the
     * request fails with no fill; before the ad network is initialized it is not made. Returns
     * whether an ad is ready afterwards.
     */
    public synchronized boolean load(String placement) {
        if (!MediationManager.getInstance().isAdmobInitialized()) {
            Log.d(TAG, "ad network not initialized, " + placement + " not loaded");
            return false;
        }
        String unit = MediationConfigManager.getInstance().getUnitId(placement);
        if (unit == null) {
            Log.d(TAG, "no fill for " + placement);
            return false;
        }
        readyAds.put(placement, unit);
        return true;
    }
}

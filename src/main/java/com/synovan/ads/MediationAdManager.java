/*
 * Lazily created singleton that loads ads per placement through AdmobAdRequest and keeps at most
 * one ready ad for each. load checks that the ad network is initialised, then requests one ad. The
 * success callback stores it under the placement, replacing any earlier one. takeAd removes and
 * returns it. Every access to the map is synchronized on the manager, including from the request
 * callback.
 */
package com.synovan.ads;

import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.request.AdBeanInfo;
import com.mimeren.ads.mediation.request.AdmobAdRequest;
import com.mimeren.ads.mediation.request.RequestListener;
import com.synovan.ad.MediationAd;
import com.synovan.core.MediationManager;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads ads for the configured placements and keeps the filled ones, one per placement, until
 * they are shown.
 */
public class MediationAdManager {

    private static final String TAG = "MediationAdManager";

    /**
     * Created on first getInstance; the method is synchronized, so threads get one instance.
     */
    private static MediationAdManager sInstance;

    /** Placement -> the ad loaded for it. */
    private final Map<String, MediationAd> readyAds = new LinkedHashMap<>();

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

    /** Hands out the ad loaded for a placement, or null; the placement has none ready after. */
    public synchronized MediationAd takeAd(String placement) {
        // Returns null when the placement has nothing ready.
        return readyAds.remove(placement);
    }

    /**
     * Requests an ad for a placement from the AdMob unit the config names for it (AdmobAdRequest
     * looks it up); without a unit the request fails. It is not made before the ad network is
     * initialized.
     */
    public synchronized void load(final String placement) {
        // Nothing is requested or queued while AdMob is uninitialised; a later call must ask
        // again.
        if (!MediationManager.getInstance().isAdmobInitialized()) {
            Log.d(TAG, "ad network not initialized, " + placement + " not loaded");
            return;
        }
        // Asks for one ad with no fallback AdMob unit, so the placement's configured unit is the
        // only source.
        new AdmobAdRequest().request(MediationManager.getInstance().getContext(), new AdBeanInfo(placement, null, 1),
                new RequestListener() {
                    @Override
                    public void onSuccess(List<MediationAdItem> adItems) {
                        // The callback runs after load has returned and released the lock, so it
                        // takes the lock again to guard the map.
                        synchronized (MediationAdManager.this) {
                            // Only the first delivered item is kept.
                            readyAds.put(placement, new MediationAd(adItems.get(0)));
                        }
                    }

                    @Override
                    public void onFailed(String error) {
                        Log.d(TAG, "no ad for " + placement + ": " + error);
                    }
                });
    }
}

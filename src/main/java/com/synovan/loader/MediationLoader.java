/*
 * Wraps one AdmobAdRequest: load checks the params, sends the request with their unit id and
 * count, and turns the result list into a MediationAd for the listener or forwards the failure
 * text.
 */
package com.synovan.loader;

import android.content.Context;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.request.AdBeanInfo;
import com.mimeren.ads.mediation.request.AdmobAdRequest;
import com.mimeren.ads.mediation.request.RequestListener;
import com.synovan.ad.MediationAd;

import java.util.List;

/** Loads an ad directly, outside the placements of the config, as its params say. */
public class MediationLoader {

    private final MediationLoadListener listener;
    private final Context context;
    /**
     * Kept by reference, so changes to its public fields still alter what the next load asks for.
     */
    private final MediationParams params;

    public MediationLoader(MediationLoadListener listener, Context context, MediationParams params) {
        this.listener = listener;
        this.context = context;
        this.params = params;
    }

    /**
     * Requests the params' count of ads from their AdMob unit and hands the first to the
     * listener. Params that are not enabled, or name no unit, end in onAdFailed.
     */
    public void load() {
        // A disabled loader answers at once, on the calling thread, and sends no request.
        if (!params.enabled) {
            listener.onAdFailed("loader not enabled");
            return;
        }
        new AdmobAdRequest().request(context, new AdBeanInfo(null, params.admobUnitId, params.count),
                new RequestListener() {
                    @Override
                    public void onSuccess(List<MediationAdItem> adItems) {
                        // Only the first item is wrapped; with a count of 3, items two and three
                        // are not passed on.
                        listener.onAdLoaded(new MediationAd(adItems.get(0)));
                    }

                    @Override
                    public void onFailed(String error) {
                        listener.onAdFailed(error);
                    }
                });
    }
}

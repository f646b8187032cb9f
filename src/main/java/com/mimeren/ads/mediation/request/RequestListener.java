/*
 * Callback with the outcome of an ad request: the loaded items or an error text.
 */
package com.mimeren.ads.mediation.request;

import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.List;

/** Told, on the main thread, about the outcome of an ad request. */
public interface RequestListener {
    void onSuccess(List<MediationAdItem> adItems);

    void onFailed(String error);
}

/*
 * Base of an ad request. request stores the context, the request info, the listener and a fresh
 * main-looper Handler, then calls the subclass's loadAd. The subclass reports through onSuccess or
 * onFailed, which forward to the listener.
 */
package com.mimeren.ads.mediation.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mimeren.ads.mediation.ad.MediationAdItem;

import java.util.List;

/** One request for ads from one network; subclasses load, this class passes the outcome on. */
public abstract class AdRequestWrapper {

    protected Handler mUIHandler;
    protected Context mContext;
    protected AdBeanInfo mAdBeanInfo;
    private RequestListener mListener;

    /** Starts loading the ads the info asks for; the listener hears the outcome. */
    public void request(Context context, AdBeanInfo adBeanInfo, RequestListener listener) {
        // A new Handler for each request, which subclasses can use to reach the main thread.
        mUIHandler = new Handler(Looper.getMainLooper());
        mContext = context;
        mAdBeanInfo = adBeanInfo;
        mListener = listener;
        // Runs after every field is set, so loadAd can rely on mContext, mAdBeanInfo and
        // mUIHandler.
        loadAd();
    }

    protected abstract void loadAd();

    protected void onSuccess(List<MediationAdItem> adItems) {
        // Forwards on the calling thread. Any switch to the main thread has to happen before this
        // call.
        mListener.onSuccess(adItems);
    }

    protected void onFailed(String error) {
        mListener.onFailed(error);
    }
}

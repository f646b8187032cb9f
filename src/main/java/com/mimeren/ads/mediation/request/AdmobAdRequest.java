/*
 * Loads AdMob unified native ads for one mediation request and reports them through
 * AdRequestWrapper's onSuccess and onFailed. loadAd posts requestAd to mUIHandler. requestAd then
 * resolves the AdMob unit id, builds an AdLoader and asks for mAdBeanInfo.mAdsNumber ads. Each
 * loaded ad is wrapped in a MediationAdItem and collected in mAdList. The batch is handed over
 * once the loader stops loading, or when a failure arrives after some ads have loaded.
 */
package com.mimeren.ads.mediation.request;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.mimeren.ads.mediation.ad.config.MediationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdmobAdRequest extends AdRequestWrapper {

    static final String TAG = AdmobAdRequest.class.getSimpleName();
    private static final boolean DEBUG = false;

    AdLoader mAdLoader;
    List<MediationAdItem> mAdList = new ArrayList<>();

    @Override
    protected void loadAd() {
        // The request runs on mUIHandler's thread instead of the caller's.
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                requestAd();
            }
        });
    }

    public void requestAd() {
        // On API level 22 (Android 5.1) the request fails at once and no loader is built.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            onFailed("admob not support 5.1");
        } else {
            // The id mapped in MediationConfiguration for platform "admob" and the bean's mAdId
            // comes first. mAdBeanInfo.mAdmobId is only the fallback.
            String admobAdId = MediationConfiguration.getInstance().getAdIdByPlatformAndAdUnit(
                    "admob", mAdBeanInfo == null ? null : mAdBeanInfo.mAdId);
            if (TextUtils.isEmpty(admobAdId)) {
                if (mAdBeanInfo == null || TextUtils.isEmpty(mAdBeanInfo.mAdmobId)) {
                    onFailed("admob id is null");
                    return;
                }
                admobAdId = mAdBeanInfo.mAdmobId;
            }
            Log.d(TAG, "requestAd admob adid:" + mAdBeanInfo.mAdId + " admobAdId:" + admobAdId);
            AdLoader.Builder builder = new AdLoader.Builder(mContext, admobAdId);
            mAdLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    MediationAdItem adItem = new MediationAdItem();
                    adItem.setAdmobNativeAd(unifiedNativeAd);
                    adItem.setAdSource("admob");
                    adItem.setCreatedTime(System.currentTimeMillis());
                    mAdList.add(adItem);
                    // A multi-ad load fires this listener once per ad, so results are delivered
                    // only after the loader reports it is no longer loading.
                    if (mAdLoader == null || !mAdLoader.isLoading()) {
                        onSuccess(mAdList);
                        // A fresh list keeps later loads out of the list already passed to
                        // onSuccess.
                        mAdList = new ArrayList<>();
                    }
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // A failure after some ads arrived still delivers those ads as a success.
                    if (mAdList.isEmpty()) {
                        onFailed(TAG + ", onAdFailedToLoad: " + errorCode);
                    } else {
                        onSuccess(mAdList);
                        mAdList = new ArrayList<>();
                    }
                }
            }).withNativeAdOptions(new NativeAdOptions.Builder()
                    .build())
                    .build();
            // The second argument caps how many ads this one request returns.
            mAdLoader.loadAds(new AdRequest.Builder()
                    .build(), mAdBeanInfo.mAdsNumber);

        }


    }
}

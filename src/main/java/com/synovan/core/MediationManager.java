/*
 * Holds one process-wide manager that starts the ad mediation: init keeps an application context,
 * prepare has MediationConfigManager read the config, initAdmob starts the Google Mobile Ads SDK
 * with that context, and preloadAds plus startLoading hand the config's placements to AdPreloader.
 * init must run before initAdmob, since initAdmob reads the stored context. The only state shared
 * across threads is the context and the admobInitialized flag, and both are read and written under
 * the manager's lock.
 */
package com.synovan.core;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.synovan.config.MediationConfigManager;
import com.synovan.preload.AdPreloader;

/**
 * Entry point of the in-house ad mediation layer: keeps the application context, reads the
 * mediation config, initializes the ad network and starts loading ads. Nothing here touches the
 * network at start.
 */
public class MediationManager {

    /**
     * Created on the first getInstance call; the synchronized getter keeps two threads from each
     * making one.
     */
    private static MediationManager sInstance;

    private Context context;
    /**
     * Set once the SDK reports completion and never reset.
     */
    private boolean admobInitialized;

    public static synchronized MediationManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediationManager();
        }
        return sInstance;
    }

    /** Keeps the application context; the launcher passes itself, so the context is not kept. */
    public synchronized void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized Context getContext() {
        return context;
    }

    /** Reads the mediation config. */
    public void prepare() {
        MediationConfigManager.getInstance().init();
    }

    /**
     * Initializes the Google Mobile Ads SDK, through which the placements load, and passes its
     * completion on to the listener.
     */
    public void initAdmob(final OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {
                // Takes the same lock as the synchronized getter, so isAdmobInitialized sees the
                // write whichever thread the SDK calls back on.
                synchronized (MediationManager.this) {
                    admobInitialized = true;
                }
                if (listener != null) {
                    listener.onInitializationComplete(status);
                }
            }
        });
    }

    public synchronized boolean isAdmobInitialized() {
        return admobInitialized;
    }

    /** Picks the placements to preload from the config. */
    public void preloadAds() {
        AdPreloader.getInstance().init();
    }

    /** Loads an ad for each picked placement that has none ready. */
    public void startLoading() {
        AdPreloader.getInstance().preload();
    }

    /**
     * A theme or wallpaper was applied from the store: refills the placements whose ads the store
     * screens used.
     */
    public void onThemeApplied() {
        AdPreloader.getInstance().preload();
    }

    /** The config was (re)loaded: picks its placements again and loads them. */
    public void onConfigLoaded() {
        preloadAds();
        startLoading();
    }
}

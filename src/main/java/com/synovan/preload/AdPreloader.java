/*
 * Keeps one process-wide set of placement names: init refills it from MediationConfigManager, and
 * preload asks MediationAdManager to load each one that has no ready ad. Both methods hold the
 * preloader's lock, so a re-init cannot change the set while preload walks it.
 */
package com.synovan.preload;

import com.synovan.ads.MediationAdManager;
import com.synovan.config.MediationConfigManager;

import java.util.LinkedHashSet;
import java.util.Set;

/** Loads ads ahead of time for the placements of the mediation config. */
public class AdPreloader {

    private static AdPreloader sInstance;

    /**
     * Insertion-ordered and free of duplicates: a config listing home, store, home yields home
     * then store, each loaded at most once per preload; before init it is empty and preload loads
     * nothing.
     */
    private final Set<String> placements = new LinkedHashSet<>();

    public static synchronized AdPreloader getInstance() {
        if (sInstance == null) {
            sInstance = new AdPreloader();
        }
        return sInstance;
    }

    /** Takes the placements to keep filled from the current config. */
    public synchronized void init() {
        placements.clear();
        placements.addAll(MediationConfigManager.getInstance().getPlacements());
    }

    /** Loads an ad for each placement that has none ready. */
    public synchronized void preload() {
        MediationAdManager adManager = MediationAdManager.getInstance();
        for (String placement : placements) {
            if (!adManager.isAdReady(placement)) {
                adManager.load(placement);
            }
        }
    }
}

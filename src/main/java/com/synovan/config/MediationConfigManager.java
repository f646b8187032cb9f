/*
 * Singleton holding the placement-to-unit map read from the mediation_placements string array.
 * Each "placement|unit" entry is split at the first pipe. init needs MediationManager's context,
 * rebuilds the map and then sends the local "get_mediation_config_success" broadcast. getUnitId
 * treats an empty unit as no unit, which hasSplashAd and MediationConfiguration rely on.
 * refreshConfig rereads the config, and preload hands off to AdPreloader.
 */
package com.synovan.config;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synovan.R;
import com.synovan.core.MediationManager;
import com.synovan.preload.AdPreloader;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Holds the mediation config: the ad unit that serves each placement. The config ships with the
 * app (res/values/mediation.xml, "placement|unit" entries); a placement whose unit is empty never
 * fills.
 */
public class MediationConfigManager {

    public static final String ACTION_CONFIG_LOADED = "get_mediation_config_success";
    public static final String PLACEMENT_SPLASH = "splash";

    private static MediationConfigManager sInstance;

    private final Map<String, String> units = new LinkedHashMap<>();

    /**
     * Lazily created, and synchronized so threads share one instance.
     */
    public static synchronized MediationConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new MediationConfigManager();
        }
        return sInstance;
    }

    /**
     * Reads the config and tells the launcher (local "get_mediation_config_success"). Does nothing
     * before MediationManager.init has given the layer a context.
     */
    public synchronized void init() {
        Context context = MediationManager.getInstance().getContext();
        if (context == null) {
            return;
        }
        // Clearing first makes a reread drop placements that are no longer in the array.
        units.clear();
        for (String entry : context.getResources().getStringArray(R.array.mediation_placements)) {
            // The limit of -1 keeps trailing empty parts: "banner|" gives a unit of "", as does
            // "banner" with no pipe. "a|b|c" keeps "b". A repeated placement keeps its last unit.
            String[] parts = entry.split("\\|", -1);
            units.put(parts[0], parts.length > 1 ? parts[1].trim() : "");
        }
        // Sent only after the map is complete, so receivers see the new units.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CONFIG_LOADED));
    }

    /** True when the config names a unit for the splash placement. */
    public synchronized boolean hasSplashAd() {
        return !TextUtils.isEmpty(getUnitId(PLACEMENT_SPLASH));
    }

    public synchronized Set<String> getPlacements() {
        // Returns a copy in config order, so callers cannot change the map.
        return new LinkedHashSet<>(units.keySet());
    }

    /** The unit configured for a placement, or null when the config names none. */
    public synchronized String getUnitId(String placement) {
        String unit = units.get(placement);
        // An empty unit counts as none, so every caller gets null rather than "".
        return TextUtils.isEmpty(unit) ? null : unit;
    }

    /** Reads the config again (the store's theme screen asks on each return). */
    public void refreshConfig() {
        // Goes through init, so it also does nothing while there is no context and it broadcasts
        // again on success.
        init();
    }

    /** Loads an ad for each configured placement that has none ready. */
    public void preload() {
        AdPreloader.getInstance().preload();
    }
}

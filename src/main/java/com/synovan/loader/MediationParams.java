/*
 * Plain public fields with no checks; MediationLoader.load reads them each time it runs.
 */
package com.synovan.loader;

/**
 * What a MediationLoader asks for: with enabled set, count ads from the AdMob unit admobUnitId.
 * type, facebookPlacementId and testDeviceId are kept as the caller gives them; the mediation
 * loads AdMob ads only.
 */
public class MediationParams {
    public String type;
    public boolean enabled;
    public String facebookPlacementId;
    public String admobUnitId;
    public String testDeviceId;
    /**
     * Sent as the ad count of the request; only the first ad reaches the listener.
     */
    public int count;
}

// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.loader;

/** What an ad request asks for. */
public class MediationParams {
    public String type;
    public boolean enabled;
    public String facebookPlacementId;
    public String admobUnitId;
    public String testDeviceId;
    public int count;
}

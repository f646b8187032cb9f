/*
 * Reads rows, columns, hotseat icon count and icon scale from SettingsManager once, at
 * construction. With no settings instance it keeps the field defaults. It also derives the icon
 * bitmap size in px. getDeviceProfile builds the per-display pixel sizes from these values.
 */
package com.android.launcher3;

import android.content.Context;

import com.brironia.ActivityUtils;
import com.brironia.SettingsManager;

/**
 * The grid and icon size chosen in the settings; the same for every screen of the device.
 */
public class InvariantDeviceProfile {

    /** Icon size in dp at scale 1. */
    static final float BASE_ICON_SIZE_DP = 54;

    public int numRows = 6;
    public int numColumns = 4;
    public int numHotseatIcons = 4;
    /** Icon size in dp, after the icon-size setting. */
    public float iconSize = BASE_ICON_SIZE_DP;
    /** Size in px of the icon bitmaps made by the icon cache. */
    public int iconBitmapSize;

    public InvariantDeviceProfile(Context context) {
        SettingsManager settings = SettingsManager.getInstance();
        if (settings != null) {
            numRows = settings.getRows();
            numColumns = settings.getColumns();
            numHotseatIcons = settings.getHotseatIconCount();
            iconSize = BASE_ICON_SIZE_DP * ActivityUtils.getScale(settings.getIconSize());
        }
        // For example, scale 1 at density 3 gives 54 * 3 = 162 px. The density comes from the
        // context passed to the constructor.
        iconBitmapSize = Math.round(iconSize * context.getResources().getDisplayMetrics().density);
    }

    public DeviceProfile getDeviceProfile(Context context) {
        return new DeviceProfile(context, this);
    }
}

/*
 * Converts the device-wide dp and sp sizes into pixels for the current display, once, in the
 * constructor. All values are final, so a changed setting or display needs a new DeviceProfile.
 */
package com.android.launcher3;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Pixel sizes of the home screen for one display, worked out from the {@link InvariantDeviceProfile}.
 */
public class DeviceProfile {

    public final InvariantDeviceProfile inv;

    public final int iconSizePx;
    public final int iconTextSizePx;
    public final int iconDrawablePaddingPx;
    /** Height of one hotseat row: icon, label and padding. */
    public final int hotseatBarHeightPx;

    public DeviceProfile(Context context, InvariantDeviceProfile inv) {
        this.inv = inv;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        iconSizePx = Math.round(inv.iconSize * dm.density);
        iconTextSizePx = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, dm));
        iconDrawablePaddingPx = Math.round(4 * dm.density);
        // For example, a 54 dp icon at density 2.625 with 12 sp text at font scale 1 gives: icon
        // 142, padding 11, text 32 counted twice, plus 42, for 259 px in all.
        hotseatBarHeightPx = iconSizePx + iconDrawablePaddingPx + iconTextSizePx * 2 + Math.round(16 * dm.density);
    }

    /**
     * The hotseat stays along the bottom edge in every orientation, never as a side bar.
     */
    public boolean isVerticalBarLayout() {
        return false;
    }
}

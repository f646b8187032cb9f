/*
 * Static helpers; isRtl reads the layout direction from the resources' current configuration.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.view.View;

public final class Utilities {

    private Utilities() {
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}

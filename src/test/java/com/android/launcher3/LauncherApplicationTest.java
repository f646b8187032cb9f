/*
 * One test of LauncherApplication's density switch on a large 800x1280 dp mdpi screen. The
 * smallest side, in pixels, is computed once; dividing it by the density gives 800 dp at first,
 * about 360 dp after adjustDisplayDpi, and 800 again after restoreDefaultDpi. The same
 * DisplayMetrics object is read each time, so the calls change its density in place.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherApplicationTest {

    @Test
    @Config(qualifiers = "w800dp-h1280dp-xlarge-mdpi")
    public void largeScreenIsLaidOutAsPhoneSizedUntilDpiIsRestored() {
        assertTrue(LauncherApplication.isScreenLarge());
        DisplayMetrics metrics = LauncherApplication.getInstance().getResources().getDisplayMetrics();
        int smallestSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        // The delta of 1 allows for rounding in the density.
        assertEquals(800, smallestSide / metrics.density, 1f);

        LauncherApplication.adjustDisplayDpi();
        assertEquals(360, smallestSide / metrics.density, 1f);
        LauncherApplication.restoreDefaultDpi();
        assertEquals(800, smallestSide / metrics.density, 1f);
    }
}

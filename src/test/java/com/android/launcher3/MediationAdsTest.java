/*
 * Tests of the ad mediation layer. MediationAdProvider and MediationAdManager hand out ads
 * preloaded per configured placement, MediationLoader delivers loads to a listener, and
 * MediationAdView shows an ad with a close button. The screens with ad slots (splash, left page,
 * theme detail) are first shown filled. They are then rebuilt after their placement is removed
 * from MediationConfigManager by reflection and any cached ad is taken, so they must stay hidden.
 * Loading finishes on the main looper, so nearly every step is followed by StartLauncher.settle.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.store.activity.theme.ThemeDetailActivity;
import com.android.store.model.ThemeInfo;
import com.brironia.activity.SplashActivity;
import com.synovan.ad.MediationAd;
import com.synovan.ad.provider.MediationAdProvider;
import com.synovan.ads.MediationAdManager;
import com.synovan.config.MediationConfigManager;
import com.synovan.loader.MediationLoadListener;
import com.synovan.loader.MediationLoader;
import com.synovan.loader.MediationParams;
import com.synovan.view.MediationAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

import storeserver.StoreServer;

/** Ads through the app's mediation layer, loaded from the ad SDK stand-ins as the config says. */
@RunWith(RobolectricTestRunner.class)
public class MediationAdsTest {

    @Test
    public void configuredPlacementsArePreloadedHandedOutOnceAndRefilled() {
        // The startup preload runs on the looper, so it must settle before the first getAd.
        StartLauncher.settle();
        MediationAdProvider provider = MediationAdProvider.getInstance();
        MediationAd ad = provider.getAd("left_page");
        assertEquals("admob", ad.getNetworkName());
        assertEquals("left-page-native-unit", ad.getTitle().toString());
        // getAd hands the ad out only once; the placement stays empty until the next settle
        // refills it.
        assertNull(provider.getAd("left_page"));
        StartLauncher.settle();
        assertNotNull(provider.getAd("left_page"));
        // A placement missing from the config is never loaded, even after a settle.
        assertNull(provider.getAd("not_in_config"));
        StartLauncher.settle();
        assertNull(provider.getAd("not_in_config"));
    }

    @Test
    public void adViewShowsALoadedAdAndStaysHiddenWhenTheLoadFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        activity.setContentView(root);
        MediationAdView shown = new MediationAdView(activity);
        MediationAdView failed = new MediationAdView(activity);
        root.addView(shown);
        root.addView(failed);
        shown.setVisibility(View.GONE);
        failed.setVisibility(View.GONE);
        // A one-element array is a counter that the anonymous listener can increment.
        final int[] loads = new int[1];
        // Only the first load is enabled and has a unit; the null-unit and disabled loads never
        // call onAdLoaded. A count of 2 still gives one callback, since loads ends at 1.
        new MediationLoader(show(shown, loads), activity, params(true, "unit-a", 2)).load();
        new MediationLoader(show(failed, loads), activity, params(true, null, 1)).load();
        new MediationLoader(show(failed, loads), activity, params(false, "unit-b", 1)).load();
        StartLauncher.settle();

        assertEquals(1, loads[0]);
        assertEquals(View.VISIBLE, shown.getVisibility());
        assertEquals("unit-a", ((TextView) shown.findViewById(R.id.ad_title)).getText().toString());
        assertEquals(View.GONE, failed.getVisibility());
        // Closing hides the view and removes the ad's content, so ad_title can no longer be found.
        shown.findViewById(R.id.ad_close).performClick();
        assertEquals(View.GONE, shown.getVisibility());
        assertNull(shown.findViewById(R.id.ad_title));
    }

    @Test
    public void splashShowsItsAdWhenTheConfigHasOneAndGoesOnWhenNot() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        StartLauncher.settle();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View adView = splash.findViewById(R.id.splash_ad);
        // The first tap shows the splash ad instead of leaving; only the second tap finishes the
        // splash.
        splash.findViewById(R.id.btn_enter).performClick();
        StartLauncher.settle();
        assertEquals(View.VISIBLE, adView.getVisibility());
        assertEquals("splash-native-unit", ((TextView) adView.findViewById(R.id.ad_title)).getText().toString());
        assertFalse(splash.isFinishing());
        splash.findViewById(R.id.btn_enter).performClick();
        StartLauncher.settle();
        assertTrue(splash.isFinishing());

        // The placement is removed after this splash is built but before the tap, and the tap
        // finishes it with no settle; so the config is consulted at the tap, and the slot stays
        // GONE.
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        removeFromConfig("splash");
        splash.findViewById(R.id.btn_enter).performClick();
        assertTrue(splash.isFinishing());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_ad).getVisibility());
    }

    @Test
    public void leftPageShowsItsAdOnceTheNetworkIsReadyAndOnEntryAndStaysHiddenWithoutFill() throws Exception {
        StartLauncher.installApps();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        // ad_network_init_complete at start fills the slot; closed, entering the page fills it again
        View slot = launcher.findViewById(R.id.left_screen_ad);
        assertEquals("left-page-native-unit", ((TextView) slot.findViewById(R.id.ad_title)).getText().toString());
        slot.findViewById(R.id.ad_close).performClick();
        StartLauncher.settle();
        // Entering the left page fills the slot again after it was closed.
        enterLeftPage(launcher);
        assertEquals(View.VISIBLE, slot.getVisibility());
        // an ad seen on one visit is replaced on the next
        View seen = slot.findViewById(R.id.ad_title);
        launcher.mWorkspace.snapToPage(1);
        StartLauncher.settle();
        enterLeftPage(launcher);
        // A different title view proves new ad content was built, not the same view shown again.
        assertNotSame(seen, slot.findViewById(R.id.ad_title));

        // no fill: the slot stays hidden
        removeFromConfig("left_page");
        // takeAd removes the ad already cached for the placement, so the new launcher cannot reuse
        // it, and with the placement gone nothing refills it.
        MediationAdManager.getInstance().takeAd("left_page");
        launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        slot = launcher.findViewById(R.id.left_screen_ad);
        enterLeftPage(launcher);
        assertEquals(View.GONE, slot.getVisibility());
    }

    @Test
    public void themeDetailShowsItsAdAndStaysHiddenWithoutFill() throws Exception {
        // The theme detail screen talks to the local store server, which must run before the
        // activity opens.
        StoreServer.startLocal();
        StartLauncher.settle();
        View slot = openThemeDetail().findViewById(R.id.theme_detail_ad_mediation);
        assertEquals(View.VISIBLE, slot.getVisibility());
        assertEquals("theme-detail-native-unit", ((TextView) slot.findViewById(R.id.ad_title)).getText().toString());

        // no fill: the slot stays hidden
        removeFromConfig("theme_detail");
        StartLauncher.settle();
        MediationAdManager.getInstance().takeAd("theme_detail");
        slot = openThemeDetail().findViewById(R.id.theme_detail_ad_mediation);
        StartLauncher.settle();
        assertEquals(View.GONE, slot.getVisibility());
    }

    /**
     * Fills only the ids and title; the cast to Parcelable picks the Parcelable overload of
     * putExtra for the "theme_info" extra.
     */
    private static ThemeDetailActivity openThemeDetail() {
        ThemeInfo theme = new ThemeInfo();
        theme._id = "t1001";
        theme.mId = "1001";
        theme.mTitle = "Ocean";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThemeDetailActivity.class);
        intent.putExtra("theme_info", (Parcelable) theme);
        return Robolectric.buildActivity(ThemeDetailActivity.class, intent).setup().get();
    }

    /**
     * Settles twice after the snap, so work posted while the first settle runs also completes
     * before any check.
     */
    private static void enterLeftPage(BrironiaLauncher launcher) {
        launcher.mWorkspace.snapToPage(0);
        StartLauncher.settle();
        StartLauncher.settle();
    }

    /** Leaves the placement out of the config read at start, as if it named no unit for it. */
    private static void removeFromConfig(String placement) throws Exception {
        // The private units map of the shared MediationConfigManager instance is edited in place,
        // so the removal holds for every later read in the same test.
        Field units = MediationConfigManager.class.getDeclaredField("units");
        units.setAccessible(true);
        ((Map<?, ?>) units.get(MediationConfigManager.getInstance())).remove(placement);
    }

    /**
     * Fields are set directly, as a config entry would give them.
     */
    private static MediationParams params(boolean enabled, String admobUnitId, int count) {
        MediationParams params = new MediationParams();
        params.enabled = enabled;
        params.admobUnitId = admobUnitId;
        params.count = count;
        return params;
    }

    /**
     * onAdFailed does nothing, so a view whose load fails keeps the GONE state the test gave it.
     */
    private static MediationLoadListener show(final MediationAdView adView, final int[] loads) {
        return new MediationLoadListener() {
            @Override
            public void onAdLoaded(MediationAd ad) {
                loads[0]++;
                adView.showAd(ad);
            }

            @Override
            public void onAdFailed(String error) {
            }
        };
    }
}

/*
 * Tests of the first-start splash and of the storage permission asked for on a later start. The
 * launcher starts SplashActivity for a result, and the test builds the splash from that recorded
 * intent. It follows the policy link into PrivacyActivity to check the page its WebView loads,
 * then taps enter twice. A granted storage permission is observed through the media scanner: a
 * file created beforehand must appear among the scanned paths.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;

import com.brironia.SettingsManager;
import com.brironia.activity.PrivacyActivity;
import com.brironia.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.InputStream;
import java.time.Duration;

/** The splash of the first start, and the storage permission the launcher asks for later. */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /**
     * Read and write are always granted together, and the same array is passed as the permissions
     * of the simulated result.
     */
    private static final String[] STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();

    /** A wallpaper saved by the app; the media index learns of it once storage may be used. */
    private String savedWallpaper() throws Exception {
        // Asserting createNewFile means the file must not exist yet; each test gets a fresh
        // Robolectric environment, so the name can stay fixed.
        File file = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "wallpaper.png");
        assertTrue(file.createNewFile());
        return file.getAbsolutePath();
    }

    @Test
    public void splashLinksToShippedPolicyAndEntersBackToLauncher() throws Exception {
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(198812, started.requestCode);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, started.intent).setup().get();

        splash.findViewById(R.id.policy).performClick();
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        String url = shadowOf((WebView) privacy.findViewById(R.id.privacy_webview)).getLastLoadedUrl();
        // Dropping the asset URL prefix turns the loaded URL into an asset path; a first byte
        // above zero shows the page ships with the app and is not empty.
        try (InputStream page = app.getAssets().open(url.replace("file:///android_asset/", ""))) {
            assertTrue(page.read() > 0);
        }

        // The grant and the file both come before entering, so the launcher's reaction to the
        // grant has a file to scan.
        shadowOf(app).grantPermissions(STORAGE);
        String wallpaper = savedWallpaper();
        splash.findViewById(R.id.btn_enter).performClick();
        StartLauncher.settle();
        // the config's splash ad shows first (MediationAdsTest); the next tap goes on
        splash.findViewById(R.id.btn_enter).performClick();
        StartLauncher.settle();
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        // the launcher behind heard "storage_permission_granted"
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(wallpaper));
    }

    @Test
    public void laterStartAsksForStorageAndAnswersOnceGranted() throws Exception {
        // With the splash marked as shown, this start skips the splash. No permission is requested
        // right after settling, and after four more seconds of looper time the request appears
        // with code 198813.
        SettingsManager.getInstance().markSplashShown();
        BrironiaLauncher launcher = Robolectric.buildActivity(BrironiaLauncher.class).setup().get();
        StartLauncher.settle();
        assertNull(shadowOf(launcher).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(198813, shadowOf(launcher).getLastRequestedPermission().requestCode);

        String wallpaper = savedWallpaper();
        shadowOf(app).grantPermissions(STORAGE);
        // The permission result is not delivered by itself, so the test grants first and then
        // calls onRequestPermissionsResult with both results 0, the value of PERMISSION_GRANTED.
        launcher.onRequestPermissionsResult(198813, STORAGE, new int[] {0, 0});
        StartLauncher.settle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(wallpaper));
    }
}

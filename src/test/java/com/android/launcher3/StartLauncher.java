/*
 * Sets up what the other tests share. installApp registers a launchable activity, with its label,
 * in the shadow package manager, and installApps does this for every APPS row. settle advances the
 * main looper, and waitFor polls for results produced on other threads. The start test runs the
 * whole app, prints the visible view tree and writes a screenshot. Apps must be installed and
 * servers set up before the launcher is built so it sees them.
 */
package com.android.launcher3;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import com.brironia.fetch.WeatherFetcher;

import weatherserver.WeatherServer;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app the way the host does: Robolectric creates LauncherApplication and
 * BrironiaLauncher from the manifest, with a few apps installed in its package manager. Prints
 * what the home screen shows and writes target/home-screen.png. Run with
 * {@code mvn -B test -Dtest=StartLauncher}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartLauncher {

    /**
     * Pairs of package name and label; the activity of each is the package name plus
     * ".MainActivity".
     */
    static final String[][] APPS = {
            {"com.example.mail", "Mail"}, {"com.example.maps", "Maps"},
            {"com.example.camera", "Camera"}, {"com.example.music", "Music"},
            {"com.example.notes", "Notes"}, {"com.example.clock", "Clock"},
    };

    /** Installs a launchable app the way a package manager lists it. */
    static ComponentName installApp(String packageName, String label) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        // The label is set on both the activity and its application, so whichever of the two the
        // launcher reads gives the same name.
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // An ACTION_MAIN filter with CATEGORY_LAUNCHER is what a launcher queries to list apps.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
        return component;
    }

    public static void installApps() {
        for (String[] app : APPS) {
            installApp(app[0], app[1]);
        }
    }

    /** Runs what the main looper has queued for the next half second. */
    public static void settle() {
        // idleFor advances the paused looper's clock and runs the tasks that fall due, including
        // posts delayed by up to 500 ms. Longer delays need another call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void start() throws Exception {
        // The store server is started and the weather server URL is set before any app is
        // installed or the launcher is built.
        System.out.println("Store server: " + storeserver.StoreServer.startLocal());
        startWeatherServer();
        installApps();
        ActivityController<BrironiaLauncher> controller = Robolectric.buildActivity(BrironiaLauncher.class).setup();
        settle();
        BrironiaLauncher launcher = controller.get();
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("Home screen:");
        print(launcher.getWindow().getDecorView(), "  ");
        View root = launcher.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which follows from the qualifiers in
        // the Config annotation.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        // the system draws the wallpaper behind the launcher's window; a plain dark one here
        canvas.drawColor(0xff1f3a5f);
        root.draw(canvas);
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home-screen.png");
    }

    /**
     * Prints the tree depth-first and skips hidden subtrees. A TextView with text prints its class
     * and text and stops there. A ViewGroup gets its own line only when its id is above
     * 0x7f000000; otherwise it adds no indent, and its children print at its own level.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + " \"" + ((TextView) view).getText() + "\"");
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean named = view.getId() != View.NO_ID && view.getId() > 0x7f000000;
            if (named) {
                System.out.println(indent + view.getClass().getSimpleName() + " "
                        + view.getResources().getResourceEntryName(view.getId()));
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), named ? indent + "  " : indent);
            }
        }
    }

    /** Starts the weather server stand-in (stubs/weatherserver) once and points the app at it. */
    public static void startWeatherServer() throws IOException {
        // The property is set only once per JVM; if an earlier test or the command line already
        // set it, that URL is kept.
        if (System.getProperty(WeatherFetcher.URL_PROPERTY) == null) {
            System.setProperty(WeatherFetcher.URL_PROPERTY, WeatherServer.start());
        }
    }

    /** Runs the main looper until the condition holds: answers come from other threads. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds of 50 ms, about five seconds, idling the main looper each round
        // so callbacks posted from other threads can run. The final assertion fails the test if
        // the condition never held.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}

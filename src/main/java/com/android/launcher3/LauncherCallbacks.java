/*
 * Hooks through which a launcher subclass joins the launcher's lifecycle. Create, post-create and
 * destroy follow the activity's own steps, new intents, activity results and theme changes are
 * passed on, and the query methods decide whether settings, suggested apps and a custom content
 * page appear.
 */
package com.android.launcher3;

import android.content.Intent;

import com.android.launcher3.util.ComponentKeyMapper;

import java.util.List;

/**
 * Lets a launcher subclass take part in the launcher's lifecycle; set with
 * {@link Launcher#setLauncherCallbacks} before {@code super.onCreate}.
 */
public interface LauncherCallbacks {

    /** Called inside {@code Launcher.onCreate}, once the handler and device profile exist. */
    void onCreate();

    void onPostCreate();

    void onDestroy();

    /** Called for every new intent, e.g. each press of Home. */
    void onNewIntent(Intent intent);

    /** Called when a theme was applied from the theme store. */
    void onApplyTheme();

    /**
     * Passes on the result that the launcher activity received, with its request and result codes
     * unchanged.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /** True when a long press on the home screen should open the launcher settings. */
    boolean hasSettings();

    /** Apps to suggest; null when there are none. */
    List<ComponentKeyMapper<AppInfo>> getPredictedApps();

    /** True when a custom content page should be shown left of the first page. */
    boolean hasCustomContentToLeft();

    /** Fills the custom content page through {@link Launcher#addToCustomContentPage}. */
    void populateCustomContentContainer();
}

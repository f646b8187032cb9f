/*
 * An app's launchable activity, with its title and a launch intent built from its component. The
 * constructor fills the inherited title and intent. getTargetComponent returns the stored
 * component directly instead of reading it back from the intent.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Intent;

/**
 * A launchable activity of an installed app, as listed in all apps.
 */
public class AppInfo extends ItemInfo {

    public ComponentName componentName;

    public AppInfo(ComponentName componentName, CharSequence title) {
        this.componentName = componentName;
        this.title = title;
        this.intent = makeLaunchIntent(componentName);
    }

    public static Intent makeLaunchIntent(ComponentName cn) {
        // MAIN with the LAUNCHER category and the new-task flags is the standard launch intent, so
        // the app opens as if started from a launcher.
        return new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(cn)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public ComponentName getTargetComponent() {
        return componentName;
    }
}

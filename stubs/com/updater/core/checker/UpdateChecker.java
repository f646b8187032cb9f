// Stand-in for the app-update checker library com.updater.core.checker.UpdateChecker, which no
// served package provides.
package com.updater.core.checker;

import android.content.Context;
import android.util.Log;

/** Checks for a newer version of the app; the stand-in always finds none. */
public class UpdateChecker {

    private static UpdateChecker sInstance;

    public static synchronized UpdateChecker getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new UpdateChecker();
        }
        return sInstance;
    }

    public void check() {
        Log.d("UpdateChecker", "no update");
    }
}

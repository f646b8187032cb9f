// Stand-in for the Umeng analytics SDK (com.umeng.umsdk:asms) class of the same name; the SDK is
// not served by Maven Central.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/** Analytics event recorder; the stand-in logs events instead of sending them. */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    /**
     * This stub ignores the flag, so no crash is recorded; Umeng's SDK turns its crash capture on
     * or off here.
     */
    public static void setCatchUncaughtExceptions(boolean enabled) {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", "event " + eventId);
    }

    /** Called before the app ends its own process; the SDK would save its session here. */
    public static void onKillProcess(Context context) {
        Log.d("MobclickAgent", "process ends");
    }
}

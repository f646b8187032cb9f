// Stand-in for the Umeng common SDK (com.umeng.umsdk:common) class of the same name; the SDK is
// not served by Maven Central.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Analytics SDK set-up; the stand-in only logs the configuration it is given. */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * The appKey and pushSecret are ignored here; Umeng's init uses them to start the SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType,
            String pushSecret) {
        Log.d("UMConfigure", "init channel=" + channel + " deviceType=" + deviceType);
    }
}

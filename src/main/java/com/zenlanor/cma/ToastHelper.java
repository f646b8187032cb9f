package com.zenlanor.cma;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts of the older version's screens.
 */
public class ToastHelper {

    public static void show(Context context, int resId, int duration) {
	Toast.makeText(context, resId, duration).show();
    }
}

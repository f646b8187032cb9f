// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.MediaView;

import java.util.List;

public class AdViewBinder {
    public static void bind(MediationAd ad, View layout, MediaView banner, MediaView icon, List<View> clickable) {
    }

    public static void bind(Context context, MediationAd ad, ViewGroup container) {
    }
}

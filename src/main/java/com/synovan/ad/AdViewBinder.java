/*
 * Registers a shown ad's views with its network. Both overloads have empty bodies, so calling them
 * changes nothing whatever ad or views are passed.
 */
package com.synovan.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.MediaView;

import java.util.List;

/**
 * Registers the views of a shown Facebook or own ad for the network's click and impression
 * reports. The mediation loads neither kind (see MediationAd), so there is nothing to register.
 */
public class AdViewBinder {

    public static void bind(MediationAd ad, View adLayout, MediaView banner, MediaView icon, List<View> clickableViews) {
    }

    public static void bind(Context context, MediationAd ad, ViewGroup container) {
    }
}

// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.view;

import android.view.View;
import android.view.ViewTreeObserver;

final class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    AspectRatioLayoutListener(MediationAdView view, View container, float ratio) {
    }

    @Override
    public void onGlobalLayout() {
    }
}

/*
 * Sets the container's height from its width on its first layout pass.
 */
package com.synovan.view;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/** Once the ad's media container is laid out, gives it the height its media's aspect ratio needs. */
class AspectRatioLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final FrameLayout container;
    private final float ratio;

    AspectRatioLayoutListener(MediationAdView adView, FrameLayout container, float ratio) {
        this.container = container;
        this.ratio = ratio;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that the height change, which causes another layout, does not run it
        // again.
        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        // Width over ratio: a 1080-pixel width with ratio 1.91 gives 565.4, truncated to 565.
        lp.height = (int) (container.getWidth() / ratio);
        container.setLayoutParams(lp);
    }
}

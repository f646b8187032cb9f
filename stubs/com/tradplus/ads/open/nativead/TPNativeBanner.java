// Stand-in for the TradPlus ad SDK class of the same name; the SDK is not served by Maven Central.
// The app's mediation loads no TradPlus ads.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A TradPlus native banner: once loaded, showAd renders its ad through the render. The stand-in
 * loads no ads, so there is nothing to render.
 */
public class TPNativeBanner extends FrameLayout {

    public TPNativeBanner(Context context) {
        super(context);
    }

    public void setNativeAdRender(TPNativeAdRender render) {
    }

    public void showAd() {
    }
}

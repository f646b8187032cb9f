/*
 * Volley error callback for a banner download; the image view itself is left as it was, and only
 * its container hides.
 */
package com.synovan.view;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synovan.R;

/** An own ad's banner image could not be downloaded: hides its container, as for an ad without one. */
class BannerErrorListener implements Response.ErrorListener {

    private final MediationAdView adView;

    BannerErrorListener(MediationAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Looked up inside the ad view, so a layout without this container is skipped; GONE also
        // frees its space.
        View container = adView.findViewById(R.id.ad_banner_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}

/*
 * Volley error callback for an icon download; the image view itself is left as it was, and only
 * its container hides.
 */
package com.synovan.view;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.synovan.R;

/** An own ad's icon image could not be downloaded: hides its container, as for an ad without one. */
class IconErrorListener implements Response.ErrorListener {

    private final MediationAdView adView;

    IconErrorListener(MediationAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Looked up inside the ad view, so a layout without this container is skipped; GONE also
        // frees its space.
        View container = adView.findViewById(R.id.ad_icon_container);
        if (container != null) {
            container.setVisibility(View.GONE);
        }
    }
}

// Inert placeholder, written only so that the theme detail screen builds before the ads issue
// lands; that issue writes the real stand-in or class of this name. Delete this file then.
package com.synovan.view;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class BannerErrorListener implements Response.ErrorListener {
    BannerErrorListener(MediationAdView view) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}

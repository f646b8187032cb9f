/*
 * Click handler that finishes the given activity, closing its screen.
 */
package com.android.store.activity.theme;

import android.app.Activity;
import android.view.View;

/** The title bar's back button closes the screen. */
final class BackButtonListener implements View.OnClickListener {

    private final Activity activity;

    BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Click listener that finishes the given activity, whatever view was clicked; it is set on a title
 * bar's back button.
 */
package com.brironia.activity;

import android.app.Activity;
import android.view.View;

/** Back button of a screen's title bar: closes the screen. */
public class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

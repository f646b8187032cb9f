/*
 * Shows a PrivacyView in a dialog styled dialog_privacy, with the dialog set as the view's
 * callback, so the view's close event dismisses it. From onStart to onStop the grandchildren of
 * the caller's content group are made invisible; when the dialog stops they are set back to
 * visible. The list and item callbacks do nothing. When the not-work fix flag is on and the device
 * has a navigation bar, the root gets bottom padding equal to the bar's height.
 */
package com.zenlanor.cma.clauncher.settings;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenlanor.cma.CommonUtils;
import com.zenlanor.cma.clauncher.AppItem;
import com.zenlanor.cma.clauncher.PrivacyCallback;
import com.zenlanor.cma.clauncher.PrivacyView;
import com.zenlanor.cma.clauncher.compat.FeatureFlags;

import java.util.ArrayList;

public final class PrivacyDialog extends Dialog implements PrivacyCallback {

    private PrivacyView privacyView;
    private ViewGroup contentGroup;

    public PrivacyDialog(Context context, ViewGroup contentGroup) {
        super(context, R.style.dialog_privacy);
        setContentView(R.layout.dialog_privacy);
        privacyView = (PrivacyView) findViewById(R.id.privacy_view);
        privacyView.setCallback(this);
        this.contentGroup = contentGroup;
        // The bottom padding keeps the dialog content above the navigation bar.
        if (FeatureFlags.isNotificationNotWorkFixSupported() &&
                CommonUtils.hasNavigationBar(context)) {
            View root = findViewById(R.id.root);
            int navHeight = CommonUtils.getNavigationBarHeight(context);
            root.setPadding(0, 0, 0, navHeight);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Hides the caller's content while the dialog shows.
        setChildrenVisibility(View.INVISIBLE);
    }

    // Applies the visibility to the grandchildren of the content group.
    private void setChildrenVisibility(int visibility) {
        for (int i = 0; i < contentGroup.getChildCount(); i++) {
            View v = contentGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int j = 0; j < g.getChildCount(); j++) {
                    g.getChildAt(j).setVisibility(visibility);
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets every grandchild to VISIBLE, including any that were GONE or INVISIBLE before the
        // dialog started.
        setChildrenVisibility(View.VISIBLE);
    }

    public void showPrivacyView() {
        // Forwards state code 2005 to the PrivacyView.
        privacyView.setState(2005);
    }

    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void onListsChanged(ArrayList<AppItem> whiteList,
            ArrayList<AppItem> blackList) {

    }

    @Override
    public void onItemChanged(AppItem item) {

    }

}

/*
 * Shows the privacy policy by loading a bundled HTML page into a WebView under a fixed title, with
 * the back button wired to a BackClickListener.
 */
package com.brironia.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.R;
import com.brironia.ActivityUtils;

public class PrivacyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.launcher_privacy_activity);

        String url = "file:///android_asset/web/privacypolicy.htm";
        WebView webView = (WebView) findViewById(R.id.privacy_webview);
        webView.loadUrl(url);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        ((TextView) findViewById(com.brironia.R.id.title)).setText("Privacy Policy");

        findViewById(R.id.btn_left).setOnClickListener(new BackClickListener(this));
    }
}

/*
 * Shows an about screen over a generated background, with a version line, a tappable
 * privacy-policy link and a back button, both handled by the one onClick method. The background is
 * built in onCreate and rebuilt in every onNewIntent, so a reused instance gets a fresh drawable.
 * When a navigation bar is present, the bottom text is lifted by the bar's height.
 */
package com.brironia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.wallpaper.BackgroundDrawableFactory;
import com.brironia.util.NavigationBarUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.about_activity);

        applyBackground();
        findViewById(R.id.btn_left).setOnClickListener(this);
        this.versionView = (TextView) this.findViewById(R.id.tv_version);
        ((TextView) findViewById(com.brironia.R.id.title)).setText(com.brironia.R.string.aboutus);

        TextView policyView = (TextView) findViewById(R.id.policy);
        policyView.setText(Html.fromHtml(getResources().getString(com.brironia.R.string.privacy_policy)));
        policyView.setOnClickListener(this);

        // Appends the version to whatever text the layout already put in the view, so the layout's
        // label comes first, then a space, then the version.
        String version = versionView.getText().toString() + " 3.4.2";
        versionView.setText(version);

        if (NavigationBarUtils.hasNavigationBar(this)) {
            View bottomText = findViewById(R.id.bottom_text);
            // Only the bottom padding is kept and grown by the bar height; left, top and right are
            // set to zero, replacing any padding the layout gave them.
            bottomText.setPadding(0, 0, 0, bottomText.getPaddingBottom() + NavigationBarUtils.getNavigationBarHeight(this));
        }
    }

    private void applyBackground() {
        View base = findViewById(R.id.base);
        base.setBackgroundDrawable(BackgroundDrawableFactory.createDrawable(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyBackground();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;

            case R.id.policy:
                Intent intent = new Intent();
                intent.setClass(this, PrivacyActivity.class);
                startActivity(intent);
                break;
        }
    }
}

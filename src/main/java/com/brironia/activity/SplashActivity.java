/*
 * Runs the splash screen: a circle animation, a content block that starts transparent, a
 * privacy-policy link and an enter button. On the first tap, the enter path asks for storage
 * permission. It then sets RESULT_OK and either shows a splash ad after a short delay or finishes
 * at once. A local receiver for "ad_network_init_complete" is registered in onCreate and removed
 * in onDestroy. IronSource is told of each resume and pause.
 */
package com.brironia.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.BaseActivity;
import com.android.launcher3.R;
import com.ironsource.mediationsdk.IronSource;
import com.synovan.ads.MediationAdManager;
import com.synovan.config.MediationConfigManager;
import com.umeng.analytics.MobclickAgent;
import com.brironia.ActivityUtils;
import com.brironia.BackupPicker;
import com.brironia.util.NavigationBarUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener {
    private TextView policyView;
    private FrameLayout enterButton;

    /**
     * True until the enter button is first tapped; the storage-permission request in onClick
     * clears it.
     */
    private boolean firstClick = true;

    /**
     * Created with the field, so the instance that onCreate registers is the same one onDestroy
     * unregisters.
     */
    private BroadcastReceiver initReceiver = new InitCompleteReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);

        ActivityUtils.setupActivity(this, true, true, true);

        policyView = (TextView) findViewById(R.id.policy);
        enterButton = (FrameLayout) findViewById(R.id.btn_enter);

        policyView.setText(Html.fromHtml(getResources().getString(com.brironia.R.string.privacy_policy)));
        policyView.setOnClickListener(this);
        enterButton.setOnClickListener(this);

        if (NavigationBarUtils.hasNavigationBar(this)) {
            View navBarHolder = findViewById(R.id.navigation_bar_holder);
            ViewGroup.LayoutParams lp = navBarHolder.getLayoutParams();
            lp.height = NavigationBarUtils.getNavigationBarHeight(this);
            navBarHolder.setLayoutParams(lp);
        }

        final View contentView = findViewById(R.id.content_container);
        // Content starts fully transparent; contentAnimator's listener is given this view.
        contentView.setAlpha(0.0f);

        final View animView = findViewById(R.id.circle_anim_view);
        // Not started here; it is passed to the AnimEndListener on contentAnimator. Once running,
        // it goes from 0 to 1.5 over 2000 ms after a 500 ms delay and restarts without end.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.5f);
        animator.setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator(1.3f));
        animator.setStartDelay(500);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new CircleAnimListener(this, animView));

        final ValueAnimator contentAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        contentAnimator.setDuration(1500);
        contentAnimator.setStartDelay(1000);
        contentAnimator.addUpdateListener(new ContentAnimListener(this, contentView));
        contentAnimator.addListener(new AnimEndListener(this, animator));
        contentAnimator.start();

        // The mediation config is initialised at this point only when an ad is already reported
        // ready.
        if (MediationAdManager.getInstance().isAdReady()) {
            MediationConfigManager.getInstance().init();
        }

        MobclickAgent.onEvent(this, "splash_page_show");

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ad_network_init_complete");
        LocalBroadcastManager.getInstance(this).registerReceiver(initReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the receiver does not outlive the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(initReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.policy:
                Intent intent = new Intent();
                intent.setClass(this, PrivacyActivity.class);
                ActivityUtils.startActivitySafely(this, intent);
                break;
            case R.id.btn_enter:
                // Runs at most once, on the first tap. If requestStoragePermission returns false, the
                // tap ends here without showing an ad or finishing. Later taps skip the picker.
                while (firstClick) {
                    firstClick = false;
                    boolean launched = BackupPicker.requestStoragePermission(this, null);
                    if (!launched) return;
                }
                // the launcher that started the splash learns that the user entered
                setResult(RESULT_OK);

                if (MediationConfigManager.getInstance().hasSplashAd()) {
                    // EnterAdRunnable runs 500 ms later on the button's message queue; this branch
                    // does not finish the activity itself.
                    enterButton.postDelayed(new EnterAdRunnable(this), 500);

                    MobclickAgent.onEvent(this, "splash_page_ad_show");
                } else {
                    // With no splash ad configured, the result is already set, so closing now
                    // returns straight to the caller.
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keeps IronSource in step with this activity's lifecycle; onPause below makes the
        // matching call.
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }
}

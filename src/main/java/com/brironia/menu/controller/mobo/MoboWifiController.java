/*
 * Shows a Wi-Fi switch drawn from the Wi-Fi enabled state, refreshed by a receiver for Wi-Fi state
 * and connectivity changes that is registered with the context while the view is attached. Where a
 * settings panel is supported, tapping opens the Wi-Fi panel and leaves the switch to the
 * receiver. Otherwise, tapping flips Wi-Fi directly and redraws from a fresh read. A long press
 * opens Wi-Fi settings.
 */
package com.brironia.menu.controller.mobo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.util.AttributeSet;

import com.brironia.ActivityUtils;
import com.brironia.AndroidVersionHelper;
import com.brironia.R;

public class MoboWifiController extends MoboSwitchBaseController {

    private Context context;
    private WifiStateReceiver wifiReceiver;

    public MoboWifiController(Context context) {
        super(context);
        initViews(context);
    }

    public MoboWifiController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public MoboWifiController(Context context, AttributeSet attributeSet,
                              int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initViews(context);
    }

    /**
     * 初始化View.
     * 
     * @param context
     */
    private void initViews(Context context) {
        this.context = context;
        setLabelAndIcons(R.string.switch_wifi, com.android.launcher3.R.drawable.control_center_mobo_wifi_on,
                com.android.launcher3.R.drawable.control_center_mobo_wifi_off);
    }

    final class WifiStateReceiver extends BroadcastReceiver {

        private IntentFilter filter;

        public WifiStateReceiver() {
            filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            // Both actions lead to the same full re-read in updateStatus, so several broadcasts
            // for one change only redraw the same state.
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Ignores which action arrived and what it carries, and queries the current enabled
            // state instead.
            updateStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }

    public final void updateStatus() {
        setStatus(ActivityUtils.isWifiEnabled(context));
    }

    @Override
    public final void onLongPress() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        ActivityUtils.startActivitySafely(context, intent);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (wifiReceiver == null) {
            wifiReceiver = new WifiStateReceiver();
        }
        // The same instance is registered on each attach and paired with unregisterReceiver in
        // onDetachedFromWindow.
        wifiReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (wifiReceiver != null) {
            context.unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public final void toggle() {
        // On the panel path nothing is written here; the switch changes only when a state
        // broadcast arrives after the user acts in the panel.
        if (AndroidVersionHelper.supportsSettingsPanel()) {
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            ActivityUtils.startActivitySafely(context, intent);
        } else {
            boolean wifiEnabled = ActivityUtils.isWifiEnabled(context);
            ActivityUtils.setWifiEnabled(context, !wifiEnabled);
            // Redraws from a fresh read rather than from the requested value; later state
            // broadcasts call updateStatus again as Wi-Fi settles.
            updateStatus();
        }
    }
}

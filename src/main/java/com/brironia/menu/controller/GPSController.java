/*
 * Shows whether the GPS location provider is enabled, as a tile built from the single-item layout.
 * refreshStatus reads the provider state from Settings.Secure and swaps the background and icon.
 * The view does not switch GPS itself: openLocationSettings and showLocationSettings send the user
 * to the system location screen. A receiver registered while the view is attached refreshes the
 * tile on a custom GPS broadcast.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.menu.view.AnimationRelativeLayout;

/**
 * GPS控件
 **/
public class GPSController extends AnimationRelativeLayout {
    /**
     * 自定义图片
     */
    private ImageView icon = null;

    Context context;

    private GpsReceiver receiver;

    public GPSController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GPSController(Context context) {
        super(context);
        init(context);
    }

    public GPSController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化图标
        View view = View.inflate(context, R.layout.control_center_single_item, this);
        icon = (ImageView) view.findViewById(R.id.item_img);
        // 开关事件处理
        setOnClickListener(new GpsClickListener(this));
        setOnLongClickListener(new GpsLongClickListener(this));

    }

    /**
     * 设置GPS图标状态
     *
     * @param status true-开启；false-关闭
     */
    private void setStatus(boolean status) {
        if (status) {
            this.setBackgroundResource(R.drawable.control_centre_press_bg);
            icon.setImageResource(R.drawable.control_center_gps_on);
        } else {
            this.setBackgroundResource(R.drawable.control_center_bg);
            icon.setImageResource(R.drawable.control_center_gps_off);
        }

    }

    /**
     * 刷新当前GPS状态，并设置GPS图标状态
     */
    public final void refreshStatus() {
        ContentResolver resolver = context.getContentResolver();
        // True only when the GPS provider in particular is enabled; other location providers do
        // not affect the tile.
        setStatus(Settings.Secure.isLocationProviderEnabled(resolver, LocationManager.GPS_PROVIDER));
    }

    /**
     * 打开位置信息设置界面，以使用GPS开关
     */
    public final void openLocationSettings() {

        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Starting the activity can fail, for example when no screen handles the action. The
            // error is printed and the refresh still runs.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs right after the settings screen is launched, before the user can change
        // anything, so it shows the state from before the visit.
        refreshStatus();
    }

    /**
     * 打开位置信息设置界面
     */
    final void showLocationSettings() {
        // Same destination as openLocationSettings, but launched through
        // ActivityUtils.startActivitySafely and with no refresh afterwards.
        ActivityUtils.startActivitySafely(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new GpsReceiver();
        }
        // Created once and reused; it is unregistered on detach through the same context it was
        // registered with.
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    final class GpsReceiver extends BroadcastReceiver {

        private IntentFilter filter = new IntentFilter();

        public GpsReceiver() {
            // Only this action triggers a refresh; no system location broadcast is in the filter.
            filter.addAction("android.gps.change");
        }

        public final void onReceive(Context context, Intent receivedIntent) {
            refreshStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }
}

/*
 * Shows mobile data as a round tile: a filled circle coloured by state, with the icon drawn over
 * it. The state depends on the SIM state, airplane mode and the mobile data setting, which
 * refreshStatus checks and toggleMobileData checks again. Toggling either changes the setting
 * through ActivityUtils or, where the version helper requires it, opens a system panel or settings
 * screen. A receiver refreshes the tile on connectivity changes and on the broadcast that
 * AirModeController sends when it toggles.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.Toast;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.AndroidVersionHelper;
import com.brironia.ToastHelper;
import com.brironia.menu.view.AnimationImageView;

/**
 * 移动数据控件
 **/
public class MobileDataController extends AnimationImageView {
    /**
     * 自定义图片画笔
     */
    private Paint paint = null;

    private BitmapDrawable icon = null;

    private Context context = null;

    private MobileDataReceiver receiver;

    public MobileDataController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MobileDataController(Context context) {
        super(context);
        init(context);
    }

    public MobileDataController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // 初始化图标
        icon = (BitmapDrawable) getResources().getDrawable(R.drawable.control_center_mobile_network);
        // 开关事件处理
        setOnClickListener(new MobileDataClickListener(this));
        setOnLongClickListener(new MobileDataLongClickListener(this));
    }

    /**
     * 设置背景颜色和刷新视图
     * @param status 背景是否有颜色
     */
    private void setStatus(boolean status) {
        if (status) {
            // Colours are ARGB: on is fully opaque, while off is white at alpha 0x33, about 20
            // percent opacity.
            paint.setColor(0xFF4CD964);
        } else {
            paint.setColor(0x33FFFFFF);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The radius is half the width, so a square view is filled edge to edge.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        icon.setBounds(0, 0, getWidth(), getHeight());
        icon.draw(canvas);
    }

    /**
     * 刷新移动数据打开或关闭的状态
     */
    public final void refreshStatus() {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = tm.getSimState();
        // With no SIM, or a SIM whose state is unknown, the tile always shows off.
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
            setStatus(false);
        } else {

            // While airplane mode is on, setStatus is not called, so the tile keeps whatever
            // colour it last had.
            if (!ActivityUtils.isAirplaneModeOn(context)) {
                setStatus(ActivityUtils.isMobileDataEnabled(context));
            }
        }
    }

    /**
     * 打开或关闭移动数据
     */
    public final void toggleMobileData() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = tm.getSimState();
        // Same SIM check as in refreshStatus; here the user also gets a long toast and the tile is
        // forced off.
        if (simState == TelephonyManager.SIM_STATE_UNKNOWN || simState == TelephonyManager.SIM_STATE_ABSENT) {
            ToastHelper.showToast(context, com.brironia.R.string.setting_3g_sim, Toast.LENGTH_LONG);
            setStatus(false);
        } else {
            // In airplane mode a click changes nothing and leaves the tile as it is.
            if (!ActivityUtils.isAirplaneModeOn(context)) {
                // Read before any change. The tile is painted with this value, flipped when it is
                // set here, and the receiver's refresh updates it later.
                boolean mobileDataEnabled = ActivityUtils.isMobileDataEnabled(context);
                // When settings must be used, mobileDataEnabled keeps the value read above, so the
                // tile goes on showing the current state until a broadcast refreshes it.
                if (AndroidVersionHelper.needsMobileDataSettings()) {
                    if (AndroidVersionHelper.supportsSettingsPanel()) {
                        Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                        ActivityUtils.startActivitySafely(context, panelIntent);
                    } else {
                        openDataRoamingSettings();
                    }
                } else {
                    // Example: with data on, the read gives true, which is negated to false and
                    // written through ActivityUtils, and the tile turns to the off colour.
                    mobileDataEnabled = !mobileDataEnabled;
                    ActivityUtils.setMobileDataEnabled(context, mobileDataEnabled);
                }
                // 刷新状态
                setStatus(mobileDataEnabled);
            }
        }
    }

    /**
     * Open data roaming settings that lets the user set their data settings such as data, roaming etc.
     */
    final void openDataRoamingSettings() {
        try {
            Intent intentNew = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            // Any failure to open the screen is printed and otherwise ignored.
            context.startActivity(intentNew);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new MobileDataReceiver();
        }
        // Created once and reused; it is registered on each attach and unregistered through the
        // same context on detach.
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    final class MobileDataReceiver extends BroadcastReceiver {

        private IntentFilter filter = new IntentFilter();

        public MobileDataReceiver() {
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // AirModeController.toggleAirMode sends this action, so toggling airplane mode from
            // that tile also refreshes this one.
            filter.addAction("com.android.close3g");
        }

        public final void onReceive(Context context, Intent receivedIntent) {
            refreshStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }
}

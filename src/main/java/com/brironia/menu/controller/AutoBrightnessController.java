/*
 * Shows and switches automatic screen brightness as a tile built from the single-item layout.
 * refreshStatus reads the brightness mode through ActivityUtils and swaps the background and icon.
 * It then passes the refresh on to a linked BrightnessSeekBarController when one has been set.
 * toggleAutoBrightness flips between manual and automatic mode and then refreshes. While the view
 * is attached, a receiver refreshes the tile on a custom brightness broadcast.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.menu.view.AnimationRelativeLayout;

public class AutoBrightnessController extends AnimationRelativeLayout {
    /**
     * 自定义图片
     */
    private ImageView icon = null;

    /**
     * Optional: this stays null until setBrightnessSeekBarController is called, and refreshStatus
     * skips it while it is null.
     */
    private BrightnessSeekBarController brightnessController = null;

    Context context;

    private AutoBrightnessReceiver receiver;

    public AutoBrightnessController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AutoBrightnessController(Context context) {
        super(context);
        init(context);
    }

    public AutoBrightnessController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化图标
        View view = View.inflate(context, R.layout.control_center_single_item, this);
        icon = (ImageView) view.findViewById(R.id.item_img);
        // 开关事件处理
        setOnClickListener(new AutoBrightnessClickListener(this));
    }

    /**
     * 改变状态
     */
    private void setStatus(boolean status) {

        if (status) {
            this.setBackgroundResource(R.drawable.control_centre_press_bg);
            icon.setImageResource(R.drawable.control_center_brightness_on);
        } else {
            this.setBackgroundResource(R.drawable.control_center_bg);
            icon.setImageResource(R.drawable.control_center_brightness_off);
        }
    }

    /**
     * 刷新当前自动亮度状态
     */
    public final void refreshStatus() {
        int mode = ActivityUtils.getBrightnessMode(context);
        // Any mode other than manual counts as on, so automatic mode shows the pressed background
        // and the on icon.
        setStatus(mode != Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        if (brightnessController != null) {
            brightnessController.refreshStatus();
        }
    }

    /**
     * 打开或关闭自动亮度
     */
    public final void toggleAutoBrightness() {
        int mode = ActivityUtils.getBrightnessMode(context);
        // Only the two known modes are switched; any other value leaves the setting as it is, and
        // the method just refreshes.
        if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            try {
                // Writing system settings can throw, for example a SecurityException when the app
                // lacks permission to write settings. The error is printed, and the refresh below
                // then shows the mode that is actually stored.
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            ActivityUtils.disableAutoBrightness(context);
        }

        refreshStatus();
    }

    public void setBrightnessSeekBarController(BrightnessSeekBarController bsbController){
        this.brightnessController = bsbController;
    }

    /**
     * 当视图被绑定到窗口时，系统调用此方法
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new AutoBrightnessReceiver();
        }
        // Created once and reused; each attach registers it, and each detach unregisters it
        // through the same context.
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    final class AutoBrightnessReceiver extends BroadcastReceiver {

        private IntentFilter filter = new IntentFilter();

        public AutoBrightnessReceiver() {
            // The tile refreshes on this custom action only; no system brightness broadcast is in
            // the filter.
            filter.addAction("com.android.change.bright");
        }

        public final void onReceive(Context context, Intent receivedIntent) {
            refreshStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }
}

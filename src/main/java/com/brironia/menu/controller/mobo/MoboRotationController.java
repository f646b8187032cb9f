/*
 * Shows a switch that is on while automatic screen rotation is off, that is, while rotation is
 * locked. Two listeners are active only while the view is attached: a content observer on the
 * accelerometer-rotation system setting and a receiver for a custom broadcast. Both simply call
 * updateStatus. Toggling writes the inverted setting only when the app may write system settings,
 * and then reads the setting back to redraw.
 */
package com.brironia.menu.controller.mobo;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;

import com.brironia.ActivityUtils;
import com.brironia.R;

public class MoboRotationController extends MoboSwitchBaseController {

    private Context context;
    private RotationObserver rotationObserver;
    private RotationReceiver rotationReceiver;

    public MoboRotationController(Context context) {
        super(context);
        initViews(context);
    }

    public MoboRotationController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public MoboRotationController(Context context, AttributeSet attributeSet,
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
        setLabelAndIcons(R.string.switch_rotation,
                com.android.launcher3.R.drawable.control_center_mobo_rotation_on,
                com.android.launcher3.R.drawable.control_center_mobo_rotation_off);
    }

    private final class RotationObserver extends ContentObserver {

        /**
         * Taken from the outer context when the observer is built; attach and detach both use it,
         * so registration and unregistration go through the same resolver.
         */
        ContentResolver resolver;

        public RotationObserver(Handler handler) {
            super(handler);
            resolver = context.getContentResolver();
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            updateStatus();
        }
    }

    final class RotationReceiver extends BroadcastReceiver {

        private IntentFilter filter;

        public RotationReceiver() {
            filter = new IntentFilter();
            //通过自定义广播来更新旋转按钮的状态
            filter.addAction("com.android.rotation");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            updateStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }

    public final void updateStatus() {
        // Inverted: auto-rotate enabled gives false, so the switch shows off; auto-rotate disabled
        // gives true, so it shows on.
        setStatus(!ActivityUtils.isAutoRotateEnabled(context));
    }

    @Override
    public final void toggle() {
        // Without permission to write settings the tap does nothing, with no prompt and no status
        // change.
        if (ActivityUtils.canWriteSettings(context)) {
            boolean isAutoRotateEnabled = ActivityUtils.isAutoRotateEnabled(context);
            ActivityUtils.setAutoRotateEnabled(context, !isAutoRotateEnabled);
            // Redraws from a fresh read rather than from the written value; the observer may call
            // updateStatus again for the same change.
            updateStatus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rotationObserver == null) {
            // A Handler built with no arguments uses the looper of the calling thread, here the
            // thread running onAttachedToWindow, so onChange is delivered there.
            rotationObserver = new RotationObserver(new Handler());
        }
        if (rotationReceiver == null) {
            rotationReceiver = new RotationReceiver();
        }
        // 监听系统自动旋转设置的变化
        rotationObserver.resolver.registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, rotationObserver);
        // The observer above passes false for notifyForDescendants, so only the exact rotation
        // setting URI triggers it; the receiver is registered next, and both are undone on detach.
        rotationReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (rotationObserver != null) {
            rotationObserver.resolver.unregisterContentObserver(rotationObserver);
        }
        if (rotationReceiver != null) {
            context.unregisterReceiver(rotationReceiver);
        }
    }
}

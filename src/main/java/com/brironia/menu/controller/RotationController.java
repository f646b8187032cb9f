/*
 * A control-centre tile that shows and flips the system auto-rotate setting. initView inflates a
 * single-item layout and keeps its image view. refreshStatus reads the setting through
 * ActivityUtils and repaints the background and icon, highlighting the tile when auto-rotate is
 * off. While the view is attached to a window, a content observer on the accelerometer-rotation
 * setting and a broadcast receiver both call refreshStatus, so changes made elsewhere show up.
 * Both are unregistered on detach.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.menu.view.AnimationRelativeLayout;

public class RotationController extends AnimationRelativeLayout {

    /**
     * Set by initView before any listener or observer is built; the observer's resolver, the
     * receiver and toggle all read it.
     */
    Context context;
    private ImageView imageView;
    private RotationSettingObserver settingsObserver;
    private RotationReceiver rotationReceiver;

    public RotationController(Context context) {
        super(context);
        initView(context);
    }

    public RotationController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RotationController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(this.context, R.layout.control_center_single_item, this);
        imageView = (ImageView) view.findViewById(R.id.item_img);
        setOnClickListener(new RotationClickListener(this));
    }

    /**
     * true selects the pressed background and the rotate-on icon, and false restores the plain
     * pair; both views always change together.
     */
    private void setStatus(boolean active) {
        if (active) {
            setBackgroundResource(R.drawable.control_centre_press_bg);
            imageView.setImageResource(R.drawable.control_center_rotate_on);
        } else {
            setBackgroundResource(R.drawable.control_center_bg);
            imageView.setImageResource(R.drawable.control_center_rotate);
        }
    }

    /**
     * The argument is inverted: with auto-rotate enabled, setStatus(false) shows the plain tile,
     * and with it disabled the tile is highlighted, so the highlight marks orientation being
     * locked.
     */
    public final void refreshStatus() {
        boolean isRotating = ActivityUtils.isAutoRotateEnabled(this.context);
        setStatus(!isRotating);
    }

    /**
     * Writes the opposite of the current value, then repaints at once rather than waiting for the
     * observer or broadcast; a later callback just repeats the same refresh.
     */
    public final void toggle() {
        boolean isRotating = ActivityUtils.isAutoRotateEnabled(this.context);
        ActivityUtils.setAutoRotateEnabled(this.context, !isRotating);
        refreshStatus();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both helpers are created once and reused on later attaches, but registration runs on
        // every attach to pair with the unregister calls in onDetachedFromWindow.
        if (settingsObserver == null) {
            settingsObserver = new RotationSettingObserver(new Handler());
        }
        if (rotationReceiver == null) {
            rotationReceiver = new RotationReceiver();
        }
        // notifyForDescendants is false, so only changes to this exact settings URI reach
        // onChange.
        settingsObserver.resolver.registerContentObserver(
                Settings.System.getUriFor(
                        Settings.System.ACCELEROMETER_ROTATION),false,
                settingsObserver);
        rotationReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (settingsObserver != null) {
            settingsObserver.resolver.unregisterContentObserver(settingsObserver);
        }
        if (rotationReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // this relies on each detach following an attach that registered it.
            context.unregisterReceiver(rotationReceiver);
        }
    }

    /**
     * onChange runs on the Handler created in onAttachedToWindow, which is the UI thread, so
     * refreshStatus can touch views directly.
     */
    private final class RotationSettingObserver extends ContentObserver {
        /**
         * Initialised when the observer is constructed, from the outer context field, which
         * initView has set before the first attach.
         */
        ContentResolver resolver = context.getContentResolver();
        public RotationSettingObserver(Handler handler) {
            super(handler);
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            refreshStatus();
        }
    }

    final class RotationReceiver extends BroadcastReceiver {
        private IntentFilter filter = new IntentFilter();

        public RotationReceiver() {
            filter.addAction("com.android.rotation");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The intent is not read; any broadcast with the filter's action just re-reads the
            // setting.
            refreshStatus();
        }

        public final void register() {
            // Registers on the controller's context, the same one onDetachedFromWindow unregisters
            // from.
            RotationController.this.context.registerReceiver(this, filter);
        }
    }
}

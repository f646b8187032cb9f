/*
 * A round control-centre button that shows whether Wi-Fi is on and lets the user change it. The
 * shown state lives only in the paint's color: refreshStatus asks ActivityUtils whether Wi-Fi is
 * enabled, setStatus picks one of two colors and invalidates, and onDraw paints a filled circle in
 * that color under the Wi-Fi icon. A receiver registered while the view is attached refreshes the
 * button on Wi-Fi state and connectivity broadcasts. toggle opens the system Wi-Fi panel on
 * Android Q and later and switches Wi-Fi directly on older releases.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.util.AttributeSet;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.AndroidVersionHelper;
import com.brironia.menu.view.AnimationImageView;

public class WifiController extends AnimationImageView {

    Context context;
    private WifiReceiver receiver;
    private Paint paint = null;
    /**
     * Loaded once in initView; onDraw stretches it to the full view bounds on every draw.
     */
    private BitmapDrawable icon;

    public WifiController(Context context) {
        super(context);
        initView(context);
    }

    public WifiController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WifiController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The cast requires the drawable resource to be a bitmap; any other drawable type would
        // throw ClassCastException here.
        icon = (BitmapDrawable) this.getResources().getDrawable(
                R.drawable.control_center_wifi);

        setOnClickListener(new WifiClickListener(this));
        setOnLongClickListener(new WifiLongClickListener(this));
    }

    private void setStatus(boolean active) {
        if (active) {
            paint.setColor(0xFF007AFF);
        } else {
            paint.setColor(0x33FFFFFF);
        }
        // invalidate is needed because the color only takes effect when onDraw runs.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width, so the circle fills the view only when width and height
        // match; it is drawn before the icon so the icon sits on top.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
        icon.setBounds(0, 0, getWidth(), getHeight());
        icon.draw(canvas);
    }

    public final void refreshStatus() {
        setStatus(ActivityUtils.isWifiEnabled(this.context));
    }

    public final void toggle() {
        // From Q on, ordinary apps cannot switch Wi-Fi themselves, so the settings panel lets the
        // user do it, and the button then updates from the broadcasts.
        if (AndroidVersionHelper.isQOrLater()) {
            Intent intent = new Intent(Settings.Panel.ACTION_WIFI);
            ActivityUtils.startActivitySafely(this.context, intent);
        } else {
            boolean isWifiEnabled = ActivityUtils.isWifiEnabled(this.context);
            ActivityUtils.setWifiEnabled(this.context, !isWifiEnabled);
            // Repaints at once from the re-read state; the state broadcast that follows refreshes
            // it again.
            refreshStatus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created once and reused; registered on every attach to pair with the unregister on
        // detach.
        if (receiver == null) {
            receiver = new WifiReceiver();
        }
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    static void openWifiSettings(WifiController controller) {
        ActivityUtils.startActivitySafely(controller.context, new Intent("android.settings.WIFI_SETTINGS"));
    }

    final class WifiReceiver extends BroadcastReceiver {
        private IntentFilter filter = new IntentFilter();

        public WifiReceiver() {
            filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            // Either action triggers the same refresh, which re-reads only the enabled flag.
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            refreshStatus();
        }

        public final void register() {
            WifiController.this.context.registerReceiver(this, filter);
        }
    }
}

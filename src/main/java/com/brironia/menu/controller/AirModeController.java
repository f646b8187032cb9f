/*
 * Shows airplane mode as a round tile: a filled circle coloured by state, with the icon drawn over
 * it. refreshStatus reads the setting through ActivityUtils.isAirplaneModeOn and repaints through
 * setStatus and invalidate. toggleAirMode hands the change to a system panel or settings screen,
 * or sends a broadcast, and then re-reads the state. A receiver registered while the view is
 * attached refreshes the tile on every system airplane mode change.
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

/**
 * 飞行模式控件
 **/
public class AirModeController extends AnimationImageView {

    /**
     * 自定义图片画笔
     */
    private Paint paint = null;

    /**
     * Drawn over the circle in onDraw and stretched to the view's full bounds, so the image keeps
     * no aspect ratio of its own.
     */
    private BitmapDrawable icon = null;

    private Context context = null;

    /**
     * Created on first attach and reused; it is registered on every attach and unregistered on
     * every detach.
     */
    private AirModeReceiver receiver;

    public AirModeController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AirModeController(Context context) {
        super(context);
        init(context);
    }

    public AirModeController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // 初始化图标
        icon = (BitmapDrawable) getResources().getDrawable(R.drawable.control_center_airmode);
        // 开关事件处理
        setOnClickListener(new AirModeClickListener(this));
        setOnLongClickListener(new AirModeLongClickListener(this));
    }

    /**
     * 改变状态
     */
    private void setStatus(boolean status) {
        // Colours are ARGB: the on colour is fully opaque, while off is white at alpha 0x33, about
        // 20 percent opacity.
        if (status) {
            paint.setColor(0xFFFF9500);
        } else {
            paint.setColor(0x33FFFFFF);
        }

        invalidate();
    }

    /**
     * 当View被绘制时，这个Canvas是由系统传递进来的，我们不能直接改变它，但我们可以直接通过Canvas的draw方法用我们自己的Paint在上面画
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The circle is centred in the view with a radius of half the width, so a 96 by 96 view
        // gets radius 48 and fills its box; integer division drops the half pixel on odd sizes, so
        // 97 gives 48.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        icon.setBounds(0, 0, getWidth(), getHeight());
        icon.draw(canvas);
    }

    /**
     * 刷新当前飞行模式状态
     */
    public final void refreshStatus() {
        setStatus(ActivityUtils.isAirplaneModeOn(context));
    }

    /**
     * 打开或关闭飞行模式
     */
    public final void toggleAirMode() {
        // When the version helper says settings must be used, the user makes the change in the
        // system panel or the settings screen; otherwise the com.android.close3g broadcast is
        // sent, which MobileDataController's receiver also listens for.
        if (AndroidVersionHelper.needsAirplaneModeSettings()) {
            if (AndroidVersionHelper.supportsSettingsPanel()) {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                ActivityUtils.startActivitySafely(context, panelIntent);
            } else {
                openAirplaneSettings();
            }
        } else {
            Intent i = new Intent();
            i.setAction("com.android.close3g");
            context.sendBroadcast(i);
        }
        // 刷新状态
        refreshStatus();
    }

    /**
     * Open airplane mode or wireless settings on the device
     */
    final void openAirplaneSettings() {
        // Set only when the first startActivity returns without throwing; this flag decides
        // whether the wireless settings fallback runs.
        boolean valid = false;
        try {
            Intent intentNew = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(intentNew);
            valid = true;
        } catch (Exception e) {

        }
        if (!valid) {
            try {
                Intent intent = new Intent();
                intent.setAction("android.settings.WIRELESS_SETTINGS");
                context.startActivity(intent);
            } catch (Exception e) {
                // Both screens failed to open, so the error is printed and nothing else happens.
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * 当视图被绑定到窗口时，系统调用此方法
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new AirModeReceiver();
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

    final class AirModeReceiver extends BroadcastReceiver {

        private IntentFilter filter = new IntentFilter();

        public AirModeReceiver() {
            filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        }

        public final void onReceive(Context context, Intent receivedIntent) {
            refreshStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }
}

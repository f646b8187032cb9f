/*
 * Shows Bluetooth on or off as a round tile: a filled circle coloured by state, with the icon
 * drawn over it. refreshStatus asks ActivityUtils.isBluetoothOn and repaints through setStatus.
 * toggleBluetooth switches the default adapter to the opposite state. A receiver registered while
 * the view is attached refreshes the tile on every adapter state change. openBluetoothSettings
 * opens the system Bluetooth screen.
 */
package com.brironia.menu.controller;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.menu.view.AnimationImageView;

/**
 * 蓝牙控件
 **/
public class BlueToothController extends AnimationImageView {
    /**
     * 自定义图片画笔
     */
    private Paint paint = null;

    /**
     * 自定义图片
     */
    private BitmapDrawable icon = null;

    Context context;

    private BlueToothReceiver receiver;

    public BlueToothController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueToothController(Context context) {
        super(context);
        init(context);
    }

    public BlueToothController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化画笔
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // 初始化图标
        icon = (BitmapDrawable) getResources().getDrawable(R.drawable.control_center_bluetooth);
        // 开关事件处理
        setOnClickListener(new BlueToothClickListener(this));
        setOnLongClickListener(new BlueToothLongClickListener(this));

    }

    /**
     * 改变状态
     */
    private void setStatus(boolean status) {
        if (status) {
            // Colours are ARGB: on is fully opaque, while off is white at alpha 0x33, about 20
            // percent opacity. invalidate then makes onDraw repaint the circle.
            paint.setColor(0xFF007AFF);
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

        // The radius is half the width, so the circle fills a square view; an 80 by 80 view gets
        // radius 40.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

        icon.setBounds(0, 0, getWidth(), getHeight());
        icon.draw(canvas);
    }

    /**
     * 刷新蓝牙开关的状态
     */
    public final void refreshStatus() {
        setStatus(ActivityUtils.isBluetoothOn());
    }

    /**
     * 打开或关闭蓝牙
     */
    public final void toggleBluetooth() {

        // The target is the opposite of the current state, so on becomes off and off becomes on.
        boolean enable = !ActivityUtils.isBluetoothOn();
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on a device without Bluetooth; in that case nothing is
        // switched and only the refresh runs.
        if (bluetoothAdapter != null) {
            if (enable) {
                // enable and disable only start the change, so the refresh right after may still
                // show the old state. The ACTION_STATE_CHANGED receiver repaints once the adapter
                // reports the new state.
                bluetoothAdapter.enable();
            } else {
                bluetoothAdapter.disable();
            }
        }

        // 刷新状态
        refreshStatus();
    }

    /**
     * 打开蓝牙设置界面
     */
    final void openBluetoothSettings() {
        Intent intent = new Intent("android.settings.BLUETOOTH_SETTINGS");
        ActivityUtils.startActivitySafely(context, intent);
    }

    /**
     * 当视图被绑定到窗口时，系统调用此方法
     */
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new BlueToothReceiver();
        }
        // Created on first attach and reused afterwards; it is unregistered on detach through the
        // same context.
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    final class BlueToothReceiver extends BroadcastReceiver {

        private IntentFilter filter = new IntentFilter();

        public BlueToothReceiver() {
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        public final void onReceive(Context context, Intent receivedIntent) {
            refreshStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }
}

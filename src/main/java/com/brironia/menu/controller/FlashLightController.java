/*
 * Shows and switches the flashlight as a tile built from the single-item layout. Toggling sends a
 * toggle action to FlashLightControlService and paints the expected new state at once. The static
 * torchOn flag on that service is what refreshStatus reads. While the view is attached, a local
 * broadcast receiver refreshes the tile whenever the service announces a flashlight change.
 */
package com.brironia.menu.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.launcher3.R;
import com.brironia.FlashLightActions;
import com.brironia.flashlight.FlashLightControlService;
import com.brironia.menu.view.AnimationRelativeLayout;

/**
 * 手电筒控件
 **/
public class FlashLightController extends AnimationRelativeLayout {
    /**
     * 自定义图片
     */
    private ImageView icon = null;

    private Context context = null;

    private FlashLightReceiver receiver;

    public FlashLightController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlashLightController(Context context) {
        super(context);
        init(context);
    }

    public FlashLightController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化图标
        View view = View.inflate(context, R.layout.control_center_single_item, this);
        icon = (ImageView) view.findViewById(R.id.item_img);
        // 开关事件处理
        setOnClickListener(new FlashLightClickListener(this));

    }

    /**
     * 改变状态
     */
    private void setStatus(boolean status) {

        if (status) {
            this.setBackgroundResource(R.drawable.control_centre_press_bg);
            icon.setImageResource(R.drawable.control_center_flashlight_on);
        } else {
            this.setBackgroundResource(R.drawable.control_center_bg);
            icon.setImageResource(R.drawable.control_center_flashlight);
        }

    }

    /**
     * 刷新当前手电筒状态
     */
    public final void refreshStatus() {
        setStatus(FlashLightControlService.torchOn);
    }

    /**
     * 打开或关闭手电筒
     */
    public final void toggleFlashLight() {

        Intent flashIntent = new Intent();
        flashIntent.setClass(context, FlashLightControlService.class);
        flashIntent.setAction(FlashLightActions.ACTION_TOGGLE_FLASHLIGHT);
        // startService can throw, for example when the app may not start services from the
        // background. The error is printed, so a click cannot crash the view.
        try {
            context.startService(flashIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // startService only queues the request, so torchOn still holds the old state here.
        // Negating it paints the state the toggle should produce, and the change broadcast later
        // repaints from the actual flag.
        setStatus(!FlashLightControlService.torchOn);
    }

    /**
     * 当视图被绑定到窗口时，系统调用此方法
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (receiver == null) {
            receiver = new FlashLightReceiver();
        }
        // Created once and reused; it is registered with LocalBroadcastManager on each attach.
        receiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (receiver != null) {
            // This must go through LocalBroadcastManager, the same manager that register uses,
            // because the receiver is not registered with the context itself.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
    }

    final class FlashLightReceiver extends BroadcastReceiver {

        private IntentFilter filter = new IntentFilter();

        public FlashLightReceiver() {
            filter.addAction(FlashLightActions.ACTION_FLASHLIGHT_CHANGED);
        }

        public final void onReceive(Context context, Intent receivedIntent) {
            refreshStatus();
        }

        public final void register() {
            LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
        }
    }
}

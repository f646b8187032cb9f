/*
 * Shows a switch for cellular data and keeps it in step with connectivity changes and with a
 * custom broadcast, through a receiver registered with the context while the view is attached.
 * updateStatus and toggle check in the same order. No SIM, or an unknown SIM state, forces the
 * switch off; airplane mode leaves it untouched; otherwise the data-enabled setting decides. On
 * Android Q and later, toggle does not change the setting itself but opens a settings panel or the
 * roaming screen. A long press opens data roaming settings.
 */
package com.brironia.menu.controller.mobo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.Toast;

import com.brironia.ActivityUtils;
import com.brironia.AndroidVersionHelper;
import com.brironia.R;
import com.brironia.ToastHelper;

public class MoboMobileDataController extends MoboSwitchBaseController {

    private Context context;
    private DataStateReceiver dataReceiver;

    public MoboMobileDataController(Context context) {
        super(context);
        initViews(context);
    }

    public MoboMobileDataController(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews(context);
    }

    public MoboMobileDataController(Context context, AttributeSet attributeSet,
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
        setLabelAndIcons(R.string.switch_mobile_network,
                com.android.launcher3.R.drawable.control_center_mobo_network_on,
                com.android.launcher3.R.drawable.control_center_mobo_network_off);
    }

    final class DataStateReceiver extends BroadcastReceiver {

        private IntentFilter filter;

        public DataStateReceiver() {
            filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            //通过自定义广播来更新数据按钮的状态
            filter.addAction("com.android.close3g");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Every matching action triggers a full re-read of SIM, airplane and data state,
            // whatever the intent carries.
            updateStatus();
        }

        public final void register() {
            context.registerReceiver(this, filter);
        }
    }

    public final void updateStatus() {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telManager.getSimState();
        // Without a usable SIM the switch shows off, regardless of the stored data setting.
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            setStatus(false);
        } else {
            // While airplane mode is on nothing is redrawn, so the switch keeps whatever it showed
            // last.
            if (!ActivityUtils.isAirplaneModeOn(context)) {
                setStatus(ActivityUtils.isMobileDataEnabled(context));
            }
        }
    }

    @Override
    public final void onLongPress() {
        // A failure to start the activity is printed and swallowed, so a long press does not throw
        // here.
        try {
            Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (dataReceiver == null) {
            dataReceiver = new DataStateReceiver();
        }
        // The instance is created once and reused; each registration here is undone by
        // unregisterReceiver in onDetachedFromWindow.
        dataReceiver.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dataReceiver != null) {
            context.unregisterReceiver(dataReceiver);
        }
    }

    @Override
    public final void toggle() {
        TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telManager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_ABSENT || simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            // The toast tells the user about the SIM, and the switch is then forced off as in
            // updateStatus.
            ToastHelper.showToast(context, R.string.setting_3g_sim, Toast.LENGTH_LONG);
            setStatus(false);
        } else {
            if (!ActivityUtils.isAirplaneModeOn(context)) {
                boolean enable = ActivityUtils.isMobileDataEnabled(context);

                // On Q and later, enable is left as it was read, so setStatus redraws the
                // unchanged state while the user changes data in the opened panel or screen.
                if (AndroidVersionHelper.isQOrLater()) {
                    if (AndroidVersionHelper.supportsSettingsPanel()) {
                        Intent intent = new Intent(Settings.Panel.ACTION_INTERNET_CONNECTIVITY);
                        ActivityUtils.startActivitySafely(context, intent);
                    } else {
                        onLongPress();
                    }
                } else {
                    // Before Q the setting is flipped directly: for example, true becomes false,
                    // false is written, and the switch then shows off.
                    enable = !enable;
                    ActivityUtils.setMobileDataEnabled(context, enable);
                }
                setStatus(enable);
            }
        }
    }
}

/*
 * A control-centre tile that shows whether the ringer is silent and switches between silent and
 * normal. refreshStatus compares the ringer mode from ActivityUtils with RINGER_MODE_SILENT and
 * repaints the background and icon. toggle changes the mode, or first sends the user to grant
 * notification-policy access when the platform requires it. A receiver registered while the view
 * is attached refreshes the tile on every ringer-mode change, and a static helper opens the sound
 * settings screen with the controller's context.
 */
package com.brironia.menu.controller;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.menu.view.AnimationRelativeLayout;

public class SilentController extends AnimationRelativeLayout {

    /**
     * Kept from initView; toggle, the receiver and openSoundSettings all use it.
     */
    Context context;
    private ImageView img;
    private RingerModeReceiver receiver;

    public SilentController(Context context) {
        super(context);
        initView(context);
    }

    public SilentController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SilentController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = View.inflate(this.context, R.layout.control_center_single_item, this);
        img = (ImageView) view.findViewById(R.id.item_img);

        setOnClickListener(new SilentClickListener(this));
        setOnLongClickListener(new SilentLongClickListener(this));
    }

    private void setStatus(boolean active) {
        if (active) {
            setBackgroundResource(R.drawable.control_centre_press_bg);
            img.setImageResource(R.drawable.control_center_silent_on);
        } else {
            setBackgroundResource(R.drawable.control_center_bg);
            img.setImageResource(R.drawable.control_center_silent_off);
        }
    }

    public final void refreshStatus() {
        // Only RINGER_MODE_SILENT counts as active; vibrate mode shows the plain tile.
        setStatus(ActivityUtils.getRingerMode(this.context) == AudioManager.RINGER_MODE_SILENT);
    }

    public final void toggle() {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android N the app needs notification-policy access to change the ringer mode, so
        // without it the tile opens the access settings screen and leaves the mode unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !notificationManager.isNotificationPolicyAccessGranted()) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
            try {
                // Any failure to start the settings screen is swallowed, so the tap then does
                // nothing visible.
                context.startActivity(intent);
            } catch (Exception ignore) {
            }
        } else {
            // Any mode other than silent goes to silent, so vibrate also becomes silent; silent
            // always returns to normal, never to vibrate.
            if (ActivityUtils.getRingerMode(this.context) != AudioManager.RINGER_MODE_SILENT) {
                ActivityUtils.setRingerMode(this.context, AudioManager.RINGER_MODE_SILENT);
            } else {
                ActivityUtils.setRingerMode(this.context, AudioManager.RINGER_MODE_NORMAL);
            }
            // Refreshes only after a mode change; the access-settings branch has nothing new to
            // show.
            refreshStatus();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Created once and reused; registered on every attach to pair with the unregister on
        // detach.
        if (receiver == null) {
            receiver = new RingerModeReceiver();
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

    /**
     * Static and takes the controller so callers can open the screen with its context; the launch
     * goes through ActivityUtils.startActivitySafely.
     */
    static void openSoundSettings(SilentController controller) {
        ActivityUtils.startActivitySafely(controller.context, new Intent("android.settings.SOUND_SETTINGS"));
    }

    /**
     * Refreshes the silent state whenever the ringer mode changes.
     */
    final class RingerModeReceiver extends BroadcastReceiver {
        private IntentFilter filter = new IntentFilter();

        public RingerModeReceiver() {
            filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Ignores the intent's extras and re-reads the mode, so the tile follows changes from
            // any source.
            refreshStatus();
        }

        public final void register() {
            SilentController.this.context.registerReceiver(this, filter);
        }
    }
}

/*
 * Keeps a silent-mode switch in step with the audio ringer mode through a ringer-mode-changed
 * receiver, registered with the context while the view is attached. On Android N and later, a tap
 * first checks that notification policy access has been granted; without it, the tap only opens
 * the access settings screen. With access, the tap flips between silent and normal and redraws
 * from a fresh read. A long press opens sound settings.
 */
package com.brironia.menu.controller.mobo;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;

import com.brironia.ActivityUtils;
import com.brironia.R;

/**
 * Silent mode switch: it shows on only while the ringer mode is silent.
 */
public class MoboSilentController extends MoboSwitchBaseController {

	private Context context;
	/**
	 * Created on the first attach and reused, so each detach unregisters the same instance that
	 * the attach registered.
	 */
	private SoundChangeReceiver soundReceiver;

	public MoboSilentController(Context context) {
		super(context);
		initViews(context);
	}

	public MoboSilentController(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initViews(context);
	}

	public MoboSilentController(Context context, AttributeSet attributeSet,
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
		setLabelAndIcons(R.string.switch_sound,
				com.android.launcher3.R.drawable.control_center_mobo_ring_on,
				com.android.launcher3.R.drawable.control_center_mobo_ring_off);
	}

	/**
	 * Registered with the context and updates the switch when the ringer mode changes.
	 */
	final class SoundChangeReceiver extends BroadcastReceiver {

		private IntentFilter filter = null;

		public SoundChangeReceiver() {
			filter = new IntentFilter();
			filter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
		}

		@Override
		public final void onReceive(Context context, Intent intent) {
			// Reads the ringer mode fresh instead of from the intent, so the result matches the
			// updateStatus call made from toggle.
			updateStatus();
		}

		public final void register() {
			context.registerReceiver(this, filter);
		}
	}

	public final void updateStatus() {
		// Silent shows on; every other mode shows off.
		setStatus(ActivityUtils.getRingerMode(context) == AudioManager.RINGER_MODE_SILENT);
	}

	@Override
	public final void onLongPress() {
		Intent intent = new Intent(Settings.ACTION_SOUND_SETTINGS);
		ActivityUtils.startActivitySafely(context, intent);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (soundReceiver == null) {
			soundReceiver = new SoundChangeReceiver();
		}
		soundReceiver.register();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (soundReceiver != null) {
			context.unregisterReceiver(soundReceiver);
		}
	}

	@Override
	public final void toggle() {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The && short-circuits, so below N the access check is skipped and the tap goes straight
		// to the ringer change.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
				!notificationManager.isNotificationPolicyAccessGranted()) {
			Intent intent = new Intent(
					Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
			// If starting the access screen throws, the exception is dropped and the tap has no
			// visible effect.
			try {
				context.startActivity(intent);
			} catch (Exception e) {
			}
		} else {
			// Any mode other than silent goes to silent, and silent always goes to normal, so any
			// other earlier mode is not restored.
			if (ActivityUtils.getRingerMode(context) != AudioManager.RINGER_MODE_SILENT) {
				ActivityUtils.setRingerMode(context, AudioManager.RINGER_MODE_SILENT);
			} else {
				ActivityUtils.setRingerMode(context, AudioManager.RINGER_MODE_NORMAL);
			}

			// Redraws from a fresh read of the ringer mode, so the switch shows the mode the
			// system reports after the write.
			updateStatus();
		}
	}

}

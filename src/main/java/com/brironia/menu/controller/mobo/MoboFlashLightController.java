/*
 * Shows a control-center switch for the torch, whose on state is read from the static torchOn flag
 * of FlashLightControlService. Tapping sends a toggle intent to that service and at once draws the
 * opposite of the current flag. While the view is attached, later changes arrive as local
 * broadcasts, and each one redraws from the flag again. The receiver is created on the first
 * attach, registered on every attach and unregistered on every detach.
 */
package com.brironia.menu.controller.mobo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.brironia.R;
import com.brironia.FlashLightActions;
import com.brironia.flashlight.FlashLightControlService;

public class MoboFlashLightController extends MoboSwitchBaseController {

	/**
	 * Kept from the constructor because both the inner receiver and toggle need it, for the local
	 * broadcast manager and for the service intent.
	 */
	private Context context;
	private FlashStateReceiver flashReceiver;

	public MoboFlashLightController(Context context) {
		super(context);
		initViews(context);
	}

	public MoboFlashLightController(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initViews(context);
	}

	public MoboFlashLightController(Context context, AttributeSet attributeSet,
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
		setLabelAndIcons(R.string.switch_flash,
				com.android.launcher3.R.drawable.control_center_mobo_flash_on,
				com.android.launcher3.R.drawable.control_center_mobo_flash_off);
	}

	final class FlashStateReceiver extends BroadcastReceiver {

		private IntentFilter filter = new IntentFilter();

		public FlashStateReceiver() {
			filter.addAction(FlashLightActions.ACTION_FLASHLIGHT_CHANGED);
		}

		/**
		 * Ignores the intent and reads the service's static flag, so the switch follows whatever
		 * the service last recorded.
		 */
		@Override
		public final void onReceive(Context context, Intent intent) {
			setStatus(FlashLightControlService.torchOn);
		}

		public final void register() {
			LocalBroadcastManager.getInstance(context).registerReceiver(this, filter);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (flashReceiver == null) {
			flashReceiver = new FlashStateReceiver();
		}
		// The same receiver instance is reused across attach and detach cycles, so its filter is
		// built only once.
		flashReceiver.register();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (flashReceiver != null) {
			LocalBroadcastManager.getInstance(context).unregisterReceiver(flashReceiver);
		}
	}

	@Override
	public final void toggle() {
		Intent intent = new Intent();
		intent.setClass(context, FlashLightControlService.class);
		intent.setAction(FlashLightActions.ACTION_TOGGLE_FLASHLIGHT);
		context.startService(intent);
		// Set before the service has handled the intent, so this shows the expected state; a
		// change broadcast that arrives afterwards redraws from the flag's real value.
		setStatus(!FlashLightControlService.torchOn);
	}
}

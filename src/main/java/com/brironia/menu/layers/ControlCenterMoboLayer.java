/*
 * Another control-center panel that, after inflation, finds five toggle controllers and wires
 * seven action buttons so their clicks go to an external listener. It also seeds a brightness
 * SeekBar from the system setting and then attaches a BrightnessChangeListener to it.
 * refreshStatus updates the toggles, sets the flashlight from the static
 * FlashLightControlService.torchOn flag, and re-syncs the slider with the current brightness.
 */
package com.brironia.menu.layers;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;
import com.brironia.flashlight.FlashLightControlService;
import com.brironia.menu.ControlCenterListener;
import com.brironia.menu.controller.mobo.MoboFlashLightController;
import com.brironia.menu.controller.mobo.MoboMobileDataController;
import com.brironia.menu.controller.mobo.MoboRotationController;
import com.brironia.menu.controller.mobo.MoboSilentController;
import com.brironia.menu.controller.mobo.MoboWifiController;

public class ControlCenterMoboLayer extends LinearLayout implements View.OnClickListener, ControlCenterLayer{

	private ControlCenterListener clickListener;
	private MoboMobileDataController mobileDataController;
	private MoboWifiController wifiController;
	private MoboFlashLightController flashLightController;
	private MoboSilentController silentController;
	private MoboRotationController rotationController;
	private SeekBar brightnessSeekBar;
	/**
	 * Kept for the brightness-mode lookup in refreshStatus; contentResolver is only assigned in
	 * onFinishInflate.
	 */
	Context context;
	ContentResolver contentResolver;
	
	public ControlCenterMoboLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public ControlCenterMoboLayer(Context context) {
		super(context);
		this.context = context;
	}
	
	public ControlCenterMoboLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		mobileDataController = (MoboMobileDataController)findViewById(R.id.mobo_mobilenet);
		wifiController = (MoboWifiController)findViewById(R.id.mobo_wifinet);
		flashLightController = (MoboFlashLightController)findViewById(R.id.mobo_flashlight);
		silentController = (MoboSilentController)findViewById(R.id.mobo_silent);
		rotationController = (MoboRotationController)findViewById(R.id.mobo_rotation);
		
		// Each of these buttons forwards its clicks through onClick, so the listener must tell
		// them apart by id.
		findViewById(R.id.mobo_system_setting).setOnClickListener(this);
		findViewById(R.id.mobo_launcher_setting).setOnClickListener(this);
		findViewById(R.id.mobo_theme).setOnClickListener(this);
		findViewById(R.id.mobo_wallpaper).setOnClickListener(this);
		findViewById(R.id.mobo_add_apps).setOnClickListener(this);
		findViewById(R.id.mobo_screen).setOnClickListener(this);
		findViewById(R.id.mobo_pro).setOnClickListener(this);
		
		// setMax runs before setProgress so the current system brightness is not clamped to the
		// bar's previous maximum.
		brightnessSeekBar = (SeekBar)findViewById(R.id.mobo_brightness_seekbar);
		contentResolver = context.getContentResolver();
		int brightness = ActivityUtils.getBrightness(contentResolver);
		brightnessSeekBar.setMax(ActivityUtils.getMaxBrightness());
		if (brightness != brightnessSeekBar.getProgress()) {
			brightnessSeekBar.setProgress(brightness);
		}
		
		// The listener is attached after the initial setProgress, so seeding the bar from the
		// system value does not call back into it.
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessChangeListener(this));
		
	}

	@Override
	public final void setControlListener(ControlCenterListener listener) {
		this.clickListener = listener;
	}
	
	@Override
	public final void refreshStatus() {
		mobileDataController.updateStatus();
		wifiController.updateStatus();
		// The flashlight state comes from the shared torchOn flag rather than from the controller
		// itself.
		flashLightController.setStatus(FlashLightControlService.torchOn);
		silentController.updateStatus();
		rotationController.updateStatus();
		
		if (brightnessSeekBar != null) {
			// Brightness is read fresh on every refresh, so changes made outside this panel show
			// up here.
			int brightness = ActivityUtils.getBrightness(contentResolver);
			// In automatic brightness mode, progress is forced to 100 whatever the stored value.
			// SeekBar clamps it if the maximum is lower.
			if (ActivityUtils.getBrightnessMode(context) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
				brightness = 100;
			}
			brightnessSeekBar.setProgress(brightness);
		}
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
}

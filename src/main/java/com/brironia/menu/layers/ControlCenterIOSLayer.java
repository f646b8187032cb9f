/*
 * Hosts a control-center panel as a LinearLayout whose children come from XML. Once inflation
 * finishes it looks up the toggle controller views by id, links the auto-brightness and
 * brightness-slider controllers to each other, and gives icons to three single-action buttons.
 * Clicks on those buttons and on the two setting buttons all reach this view and are passed to one
 * listener supplied from outside. The controller fields are null until onFinishInflate has run, so
 * refreshStatus must not be called before then.
 */
package com.brironia.menu.layers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.launcher3.R;
import com.brironia.menu.ControlCenterListener;
import com.brironia.menu.controller.AirModeController;
import com.brironia.menu.controller.AutoBrightnessController;
import com.brironia.menu.controller.BlueToothController;
import com.brironia.menu.controller.BrightnessSeekBarController;
import com.brironia.menu.controller.CommonSingleStaticController;
import com.brironia.menu.controller.FlashLightController;
import com.brironia.menu.controller.GPSController;
import com.brironia.menu.controller.MobileDataController;
import com.brironia.menu.controller.RotationController;
import com.brironia.menu.controller.SilentController;
import com.brironia.menu.controller.WifiController;

/**
 * Serves as the click handler for its own action buttons and forwards each click unchanged to
 * clickListener.
 */
public class ControlCenterIOSLayer extends LinearLayout implements View.OnClickListener, ControlCenterLayer{

	/**
	 * Null until setControlListener is called; clicks that arrive before then are dropped.
	 */
	private ControlCenterListener clickListener;
	private AirModeController airModeController;
	private MobileDataController mobileDataController;
	private WifiController wifiController;
	private GPSController gpsController;
	private BlueToothController bluetoothController;
	private RotationController rotationController;
	private AutoBrightnessController autoBrightnessController;
	private BrightnessSeekBarController brightnessSeekBarController;
	private SilentController silentController;
	private FlashLightController flashLightController;
	
	public ControlCenterIOSLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ControlCenterIOSLayer(Context context) {
		super(context);
	}
	
	public ControlCenterIOSLayer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Each cast assumes the layout holds that custom view type under that id: a different type
	 * throws ClassCastException, and a missing id leaves the field null so a later call on it
	 * fails.
	 */
	protected void onFinishInflate() {
		super.onFinishInflate();
		airModeController = (AirModeController)findViewById(R.id.airmode);
		mobileDataController = (MobileDataController)findViewById(R.id.mobilenet);
		wifiController = (WifiController)findViewById(R.id.wifinet);
		bluetoothController = (BlueToothController)findViewById(R.id.bluetooth);
		autoBrightnessController = (AutoBrightnessController)findViewById(R.id.auto_brightness);
		brightnessSeekBarController = (BrightnessSeekBarController)findViewById(R.id.brightness);
		flashLightController = (FlashLightController)findViewById(R.id.flashlight);
		gpsController = (GPSController)findViewById(R.id.gps);
		rotationController = (RotationController)findViewById(R.id.rotation);
		silentController = (SilentController)findViewById(R.id.silent);
		// The two brightness controllers keep references to each other, so the pairing can only be
		// made here, after both have been found.
		autoBrightnessController.setBrightnessSeekBarController(brightnessSeekBarController);
		brightnessSeekBarController.setAutoBrightnessController(autoBrightnessController);
		
		// One local variable is reused for three buttons, and each one gets its own icon plus this
		// view as its click listener.
		CommonSingleStaticController commonController = null;
		commonController = (CommonSingleStaticController)findViewById(R.id.effect_setting);
		commonController.setIcon(R.drawable.control_center_effect);
		commonController.setOnClickListener(this);
		
		commonController = (CommonSingleStaticController)findViewById(R.id.theme);
		commonController.setIcon(R.drawable.control_center_wallpaper);
		commonController.setOnClickListener(this);
		
		commonController = (CommonSingleStaticController)findViewById(R.id.camera);
		commonController.setIcon(R.drawable.control_center_camera);
		commonController.setOnClickListener(this);
		
		// These two buttons are only wired for clicks; they get no icon or controller type.
		findViewById(R.id.launcher_setting).setOnClickListener(this);
		findViewById(R.id.system_setting).setOnClickListener(this);
	}

	@Override
	public final void setControlListener(ControlCenterListener listener) {
		this.clickListener = listener;
	}
	
	@Override
	public final void refreshStatus() {
		airModeController.refreshStatus();
		mobileDataController.refreshStatus();
		wifiController.refreshStatus();
		bluetoothController.refreshStatus();
		autoBrightnessController.refreshStatus();
		flashLightController.refreshStatus();
		gpsController.refreshStatus();
		rotationController.refreshStatus();
		silentController.refreshStatus();
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onClick(View v) {
		if (clickListener != null) {
			clickListener.onClick(v);
		}
	}
}

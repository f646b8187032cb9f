/*
 * Base for two-state control-center tiles. Each constructor inflates the shared item layout into
 * this view, keeps its icon and label, and installs click and long-click listener objects built
 * with this view. Subclasses call setLabelAndIcons once with an on and an off drawable, call
 * setStatus whenever their state changes, and override toggle and onLongPress, which do nothing
 * here.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.android.launcher3.R;
import com.brironia.menu.view.AnimationRelativeLayout;

public class MoboSwitchBaseController extends AnimationRelativeLayout {

	private Context context;
	private TextView label;
	private ImageView icon;
	/**
	 * Zero until setLabelAndIcons stores them, so that call must come before the first setStatus.
	 */
	@DrawableRes private int onIconRes, offIconRes;

	public MoboSwitchBaseController(Context context) {
		super(context);
		initViews(context);
	}

	public MoboSwitchBaseController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MoboSwitchBaseController(Context context, AttributeSet attrs,
                                    int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * 初始化View.
	 * 
	 * @param context
	 */
	private void initViews(Context context) {
		this.context = context;
		View popupView = View.inflate(this.context,
				R.layout.control_center_mobo_switch_item, this);
		icon = (ImageView) popupView.findViewById(R.id.item_image);
		label = (TextView) popupView.findViewById(R.id.item_text);
		// The listeners receive this view, so every subclass gets the same click and long-click
		// wiring without setting it up itself.
		this.setOnClickListener(new SwitchClickListener(this));
		this.setOnLongClickListener(new SwitchLongClickListener(this));
	}

	/**
	 * 设置图标和文字.
	 * 
	 * @param labelRes
	 * @param onRes
	 * @param offRes
	 */
	public final void setLabelAndIcons(@StringRes int labelRes,
			@DrawableRes int onRes, @DrawableRes int offRes) {
		// Only the label text is applied here; no icon is drawn until the first setStatus picks
		// the on or off drawable.
		label.setText(labelRes);
		onIconRes = onRes;
		offIconRes = offRes;
	}

	/**
	 * 设置开关状态.
	 * 
	 * @param status
	 */
	public void setStatus(boolean status) {
		// Guards against the layout lookups in initViews having returned null.
		if (icon == null || label == null) {
			return;
		}

		if (status) {
			icon.setImageResource(onIconRes);
			// Opaque white when on, while 0x33FFFFFF below is white at alpha 0x33 (51 of 255,
			// about 20%) when off.
			label.setTextColor(0xFFFFFFFF);
		} else {
			icon.setImageResource(offIconRes);
			label.setTextColor(0x33FFFFFF);
		}
	}

	public void onLongPress() {
	}

	public void toggle() {
	}

}

/*
 * Shortcut tile that does nothing beyond setting its add-apps label and edit icon through the base
 * class, after each of the three standard view constructors.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.brironia.R;

public class MoboShortcutAddAppsController extends MoboShortcutBaseController {

    public MoboShortcutAddAppsController(Context context) {
        super(context);
        setupLabelAndIcon();
    }

    public MoboShortcutAddAppsController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLabelAndIcon();
    }

    public MoboShortcutAddAppsController(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        setupLabelAndIcon();
    }

    /**
     * 设置图标和文字.
     */
    private void setupLabelAndIcon() {
        // Runs after super returns, so the base class has already inflated and found the label and
        // icon views that this writes into.
        setLabelAndIcon(R.string.menu_add_apps, com.android.launcher3.R.drawable.control_center_mobo_edit);
    }

}

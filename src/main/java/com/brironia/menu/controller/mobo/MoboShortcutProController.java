/*
 * Shortcut tile whose only behaviour is to set its pro label and icon through the base class,
 * right after each of the three view constructors.
 */
package com.brironia.menu.controller.mobo;

import android.content.Context;
import android.util.AttributeSet;

import com.brironia.R;

public class MoboShortcutProController extends MoboShortcutBaseController {

    public MoboShortcutProController(Context context) {
        super(context);
        setupLabelAndIcon();
    }

    public MoboShortcutProController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLabelAndIcon();
    }

    public MoboShortcutProController(Context context, AttributeSet attrs,
                                         int defStyle) {
        super(context, attrs, defStyle);
        setupLabelAndIcon();
    }

    /**
     * 设置图标和文字.
     */
    private void setupLabelAndIcon() {
        // Called after super, once the base class has found the text and image views that this
        // fills.
        setLabelAndIcon(R.string.ios_pro, com.android.launcher3.R.drawable.control_center_mobo_pro);
    }

}

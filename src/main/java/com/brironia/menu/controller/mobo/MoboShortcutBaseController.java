/*
 * Base for static control-center shortcut tiles. Each constructor inflates the shared switch-item
 * layout into this view and keeps its image and text views, and subclasses then call
 * setLabelAndIcon once to fill them. Unlike the switch base, it sets no click listeners and keeps
 * no on/off state.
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

public class MoboShortcutBaseController extends AnimationRelativeLayout {

    private Context context;
    private TextView label;
    private ImageView icon;

    public MoboShortcutBaseController(Context context) {
        super(context);
        initViews(context);
    }

    public MoboShortcutBaseController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MoboShortcutBaseController(Context context, AttributeSet attrs,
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
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search the tile's own children.
        View popupView = View.inflate(this.context,
                R.layout.control_center_mobo_switch_item, this);
        icon = (ImageView) popupView.findViewById(R.id.item_image);
        label = (TextView) popupView.findViewById(R.id.item_text);
    }

    /**
     * 设置图标和文字.
     *
     * @param labelRes
     * @param icon_on
     */
    public final void setLabelAndIcon(@StringRes int labelRes, @DrawableRes int icon_on) {
        // Needs initViews to have run first, because label and icon stay null until then.
        label.setText(labelRes);
        icon.setImageResource(icon_on);
    }
}

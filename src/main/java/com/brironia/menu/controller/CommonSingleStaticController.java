/*
 * Shows a fixed icon in the single-item tile layout, with no state, listeners or receivers;
 * callers choose the picture through setIcon.
 */
package com.brironia.menu.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.R;
import com.brironia.menu.view.AnimationRelativeLayout;

public class CommonSingleStaticController extends AnimationRelativeLayout {
    /**
     * 自定义图片
     */
    private ImageView icon = null;

    private Context context = null;

    public CommonSingleStaticController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonSingleStaticController(Context context) {
        super(context);
        init(context);
    }

    public CommonSingleStaticController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化图标
        View view = View.inflate(context, R.layout.control_center_single_item, this);
        // Looked up in the layout just inflated into this view, so that layout must contain an
        // ImageView with the item_img id.
        icon = (ImageView) view.findViewById(R.id.item_img);
    }

    /**
     * 设置图标资源
     *
     * @param resId 资源ID
     */
    public void setIcon(int resId) {
        // Replaces the current picture at once; resId must name an image resource.
        icon.setImageResource(resId);
    }
}

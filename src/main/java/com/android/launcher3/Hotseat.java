/*
 * A one-row CellLayout along the bottom edge, with two switchable looks: label visibility and a
 * rounded translucent background. The label state is applied to the icons already present and kept
 * in mShowText. Launcher.bindItems reads it for icons bound later.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The row of icons along the bottom that stays in place while the workspace pages scroll.
 */
public class Hotseat extends CellLayout {

    private boolean mShowText = true;

    public Hotseat(Context context) {
        this(context, null);
    }

    public Hotseat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows or hides the labels of the hotseat icons. */
    public void showHotseatText(boolean show) {
        mShowText = show;
        ShortcutAndWidgetContainer icons = getShortcutsAndWidgets();
        // Only icon views are changed; any other child is skipped.
        for (int i = 0; i < icons.getChildCount(); i++) {
            View child = icons.getChildAt(i);
            if (child instanceof BubbleTextView) {
                ((BubbleTextView) child).setTextVisibility(show);
            }
        }
    }

    boolean isShowingText() {
        return mShowText;
    }

    /** Shows or hides the translucent panel behind the hotseat icons. */
    public void showHotseatBg(boolean show) {
        if (show) {
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0x44ffffff);
            // The corner radius is 24 dp; at density 3 that is 72 px.
            bg.setCornerRadius(24 * getResources().getDisplayMetrics().density);
            setBackground(bg);
        } else {
            // A null background removes the panel altogether.
            setBackground(null);
        }
    }
}

/*
 * Search bar view for the left page whose hint text, two icons and background follow the launcher
 * theme color. After inflation it finds its child views, installs a click listener and paints them
 * once. While it is attached to a window it also listens for the "action_theme_changed" broadcast
 * and repaints on each one, so the receiver lives only between attach and detach.
 */
package com.brironia.leftpage.layers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;

public class SearchBarLayer extends RelativeLayout {
    private ThemeReceiver themeReceiver;
    private ImageView tagIcon;
    private ImageView micIcon;
    private TextView hintText;

    public SearchBarLayer(Context context) {
        super(context);
    }

    public SearchBarLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchBarLayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();


        tagIcon = (ImageView) findViewById(R.id.search_tag);
        micIcon = (ImageView) findViewById(R.id.search_micro);
        hintText = (TextView) findViewById(R.id.search_hint);
        setOnClickListener(new SearchBarClickListener(this));
        // Children are looked up first because applyTheme dereferences hintText without a null
        // check.
        applyTheme();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check stops a second attach without a detach from registering another receiver;
        // a failing registration is ignored, so the bar then just keeps its current colors.
        if (themeReceiver == null) {
            themeReceiver = new ThemeReceiver();


            try {
                SearchBarLayer.this.getContext().registerReceiver(themeReceiver, themeReceiver.filter);
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (themeReceiver != null) {
            try {
                SearchBarLayer.this.getContext().unregisterReceiver(themeReceiver);
            } catch (Exception ignored) {
            }
            // Clearing the field lets the next attach register a fresh receiver.
            themeReceiver = null;
        }
    }

    private void applyTheme() {

        int color = ActivityUtils.getThemeColor();
        hintText.setTextColor(color);

        tintIcon(tagIcon, color);
        tintIcon(micIcon, color);

        Drawable bg = getResources().getDrawable(R.drawable.ios_search_bg);
        // Unlike the icons, the background is multiplied by the color even when that color is
        // white or transparent.
        bg.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        setBackgroundDrawable(bg);
    }

    private static void tintIcon(ImageView icon, int color) {

        if (icon != null) {
            // White or transparent clears any earlier filter, so the icon shows its own drawable
            // colors instead of keeping the previous theme's tint.
            if (isTintable(color)) {
                icon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            } else {
                icon.clearColorFilter();
            }
        }
    }

    private static boolean isTintable(int color) {

        return color != Color.TRANSPARENT && color != Color.WHITE;
    }

    private final class ThemeReceiver extends BroadcastReceiver {
        IntentFilter filter;

        {
            filter = new IntentFilter();
            filter.addAction("action_theme_changed");
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_theme_changed")) {
                SearchBarLayer.this.applyTheme();
            }
        }
    }
}

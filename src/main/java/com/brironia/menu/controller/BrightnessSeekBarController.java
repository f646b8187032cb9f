/*
 * Shows screen brightness on a vertical seek bar, with an icon that reflects the level. init reads
 * the current brightness and the device maximum through ActivityUtils, sets up the bar and icon,
 * and hands bar changes to BrightnessSeekBarListener. refreshStatus re-reads brightness and mode
 * and moves the bar.
 */
package com.brironia.menu.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.launcher3.R;
import com.brironia.ActivityUtils;

/**
 * 手机屏幕亮度控制
 **/
public class BrightnessSeekBarController extends RelativeLayout {
    /**
     * 自定义滑动条
     */
    private VerticalSeekBar seekBar = null;
    /**
     * 自定义图片
     */
    private ImageView icon = null;

    ContentResolver resolver;

    Context context;

    AutoBrightnessController autoBrightnessController;

    public BrightnessSeekBarController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrightnessSeekBarController(Context context) {
        super(context);
        init(context);
    }

    public BrightnessSeekBarController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // 初始化图标
        View view = View.inflate(context, R.layout.control_center_seek_bar_item, this);
        seekBar = (VerticalSeekBar) view.findViewById(R.id.item_seekbar);
        icon = (ImageView) view.findViewById(R.id.item_img);
        // 初始化进度条
        resolver = context.getContentResolver();

        int brightness = ActivityUtils.getBrightness(resolver);
        int max = ActivityUtils.getMaxBrightness();
        // The max is set before the progress, so the current brightness is placed against the
        // device maximum rather than the bar's earlier maximum.
        seekBar.setMax(max);
        if (brightness != seekBar.getProgress()) {
            seekBar.setProgress(brightness);
        }
        // 设定滑动的图标
        updateIcon();
        // seekBar滚动事件监听
        seekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));

    }

    /**
     * 设置自动亮度的控件对象
     *
     * @param abController 自动亮度控件对象
     */
    public void setAutoBrightnessController(AutoBrightnessController abController) {
        this.autoBrightnessController = abController;
    }

    /**
     * 刷新当前亮度状态
     */
    public final void refreshStatus() {
        int brightness = ActivityUtils.getBrightness(resolver);
        int brightnessMode = ActivityUtils.getBrightnessMode(context);
        // In automatic mode the bar is pinned at a progress of 100, whatever the maximum is; with
        // a maximum of 255, that is about 39 percent of the track.
        if (brightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightness = 100;
        }
        seekBar.setProgress(brightness);
    }

    /**
     * 设定滑动的图标
     */
    final void updateIcon() {
        // Floats keep the division from truncating; with ints, 100 / 255 would be 0.
        float max = seekBar.getMax();
        float progress = seekBar.getProgress();
        // A maximum of 0 would mean dividing by zero, so in that case the icon is left as it was.
        if (max > 0) {
            float percent = progress / max;
            // Example with a maximum of 255: progress 200 gives 0.78 and the brightest icon, 100
            // gives 0.39 and the middle icon, and 50 gives 0.20 and the dimmest. A value of
            // exactly 0.6 or 0.3 falls to the lower icon.
            if (percent > 0.6f) {
                icon.setImageResource(R.drawable.control_center_brightness_2);
            } else if (percent > 0.3f) {
                icon.setImageResource(R.drawable.control_center_brightness_1);
            } else {
                icon.setImageResource(R.drawable.control_center_brightness_0);
            }
        }
    }
}

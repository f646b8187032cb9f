/*
 * Lets the user preview and choose the launcher icon size. On create it collects up to eight
 * installed apps whose resolved key is in a fixed list, fills eight preview cells with their icons
 * and labels, and sizes those cells from the screen width. The seek bar reports progress to
 * onProgressChanged, which turns it into a scale and resizes every preview icon to iconSizePx
 * times that scale. Apply compares the bar with the stored size. Only when they differ does it ask
 * for confirmation, then save the new size and restart the launcher.
 */
package com.brironia.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.launcher3.AppInfo;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.LauncherAppState;
import com.android.launcher3.R;
import com.android.launcher3.ShortcutInfo;
import com.brironia.ActivityUtils;
import com.brironia.SettingsManager;
import com.brironia.activity.BaseFragmentActivity;
import com.brironia.dialog.ConfirmDialog;
import com.brironia.theme.keymap.AppKeyResolver;
import com.brironia.util.NavigationBarUtils;
import com.brironia.wallpaper.BackgroundDrawableFactory;
import com.brironia.media.WallpaperRefreshHelper;

import java.util.ArrayList;
import java.util.List;

public class IconAdjustActivity extends BaseFragmentActivity implements View.OnClickListener,
        IconAdjustSeekBar.ProgressListener {
    private IconAdjustSeekBar seekBar;

    /**
     * An app appears in the preview only when AppKeyResolver returns one of these keys. Thirteen
     * keys are listed, but at most eight previews are shown.
     */
    private List<String> targetKeys = new ArrayList<String>();

    /**
     * Preview multiplier derived from seek bar progress; it stays 0 until onProgressChanged first
     * runs.
     */
    private float scale;

    /**
     * Base icon edge in pixels from the device profile, multiplied by scale for each preview icon.
     */
    private int iconSizePx;

    ArrayList<ShortcutInfo> shortcuts = new ArrayList<ShortcutInfo>();
    final ArrayList<View> previewViews = new ArrayList<View>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an invariant profile or a device profile there is no base icon size to scale
        // from, so the activity closes before inflating anything.
        if (LauncherAppState.getInstance(this).getInvariantDeviceProfile() == null ||
                LauncherAppState.getInstance(this).getInvariantDeviceProfile().getDeviceProfile(this) == null) {
            finish();
            return;
        }
        DeviceProfile deviceProfile = LauncherAppState.getInstance(this)
                .getInvariantDeviceProfile().getDeviceProfile(this);
        ActivityUtils.setupActivity(this, true, true, true);
        setContentView(R.layout.adjust_icon_size_activity);
        findViewById(R.id.apply).setOnClickListener(this);
        findViewById(R.id.btn_left).setOnClickListener(this);
        ((TextView) findViewById(com.brironia.R.id.title)).setText(com.brironia.R.string.icon_size);
        seekBar = (IconAdjustSeekBar) findViewById(R.id.seek_bar);
        targetKeys.add("email");
        targetKeys.add("dial");
        targetKeys.add("camera");
        targetKeys.add("calculator");
        targetKeys.add("calendar");
        targetKeys.add("clock");
        targetKeys.add("beautify");
        targetKeys.add("gallery");
        targetKeys.add("setting");
        targetKeys.add("browser");
        targetKeys.add("music");
        targetKeys.add("video");
        targetKeys.add("people");
        // The background falls back to a factory-made drawable when no wallpaper drawable can be
        // obtained, so the preview always has something behind it.
        Drawable wallpaperDrawable = WallpaperRefreshHelper.getWallpaperDrawable(this);
        if (wallpaperDrawable == null) {
            wallpaperDrawable = BackgroundDrawableFactory.createDrawable(this);
        }
        findViewById(R.id.bg_blur).setBackgroundDrawable(wallpaperDrawable);
        seekBar.setProgressListener(this);
        iconSizePx = deviceProfile.iconSizePx;
        // Raises the icon size container by the navigation bar height so the bar does not cover
        // it.
        if (NavigationBarUtils.hasNavigationBar(this)) {
            int navHeight = NavigationBarUtils.getNavigationBarHeight(this);
            View iconSizeContainer = findViewById(R.id.icon_size_container);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) iconSizeContainer.getLayoutParams();
            params.bottomMargin += navHeight;
            iconSizeContainer.setLayoutParams(params);
        }
        // Find shortcuts
        if (LauncherAppState.getInstance(this).getModel() != null &&
                LauncherAppState.getInstance(this).getModel().getAllAppsList() != null) {
            // pkg and cls are resolved separately. Each comes from componentName when that part is
            // present, otherwise from the intent's component, and stays null when neither is
            // available.
            for (AppInfo appInfo : LauncherAppState.getInstance(this).getModel().getAllAppsList().data) {
                String pkg = null;
                String cls = null;
                if (appInfo.componentName != null && appInfo.componentName.getPackageName() != null) {
                    pkg = appInfo.componentName.getPackageName();
                } else if (appInfo.intent != null && appInfo.intent.getComponent() != null) {
                    pkg = appInfo.intent.getComponent().getPackageName();
                }
                if (appInfo.componentName != null && appInfo.componentName.getClassName() != null) {
                    cls = appInfo.componentName.getClassName();
                } else if (appInfo.intent != null && appInfo.intent.getComponent() != null) {
                    cls = appInfo.intent.getComponent().getClassName();
                }
                String key = AppKeyResolver.INSTANCE.resolveKey(pkg, cls);
                if (!TextUtils.isEmpty(key) && targetKeys.contains(key)) {
                    ShortcutInfo info = new ShortcutInfo(appInfo);
                    info.keyCode = key;
                    boolean added = false;
                    // Keys are compared ignoring case, which keeps one preview per key, so two
                    // apps that both resolve to "camera" produce only one cell.
                    for (ShortcutInfo shortcutInfo : shortcuts) {
                        if (shortcutInfo.keyCode.equalsIgnoreCase(info.keyCode)) {
                            added = true;
                        }
                    }
                    if (!added) {
                        shortcuts.add(info);
                    }
                    // Scanning stops once eight distinct apps are collected, one for each preview
                    // cell app0 to app7.
                    if (shortcuts.size() >= 8) {
                        break;
                    }
                }
            }
            View app0 = findViewById(R.id.app0);
            View app1 = findViewById(R.id.app1);
            View app2 = findViewById(R.id.app2);
            View app3 = findViewById(R.id.app3);
            View app4 = findViewById(R.id.app4);
            View app5 = findViewById(R.id.app5);
            View app6 = findViewById(R.id.app6);
            View app7 = findViewById(R.id.app7);
            previewViews.add(app0);
            previewViews.add(app1);
            previewViews.add(app2);
            previewViews.add(app3);
            previewViews.add(app4);
            previewViews.add(app5);
            previewViews.add(app6);
            previewViews.add(app7);
            if (shortcuts != null) {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

                // Each cell is a quarter of the display width, with a 264:290 width-to-height
                // ratio. A 1080-pixel-wide display gives a width of 270 and a height of
                // 270*290/264 = 296 after integer division.
                int width = wm.getDefaultDisplay().getWidth() / 4;
                int iconLayoutHeight = width * 290 / 264;

                // Only as many cells as there are shortcuts get an icon and label. Every cell,
                // filled or not, is still resized in the loop below.
                int max = shortcuts.size() > 8 ? 8 : shortcuts.size();
                for (int i = 0; i < max; i++) {
                    ShortcutInfo info = shortcuts.get(i);
                    View appView = previewViews.get(i);
                    // The AppInfo copy may arrive without a bitmap, so the title and icon are
                    // loaded from the icon cache first.
                    if (info.iconBitmap == null) {
                        LauncherAppState.getInstance(this).getIconCache().getTitleAndIcon(info, info.usingLowResIcon);
                    }
                    ImageView imageView = (ImageView) appView.findViewById(R.id.img_preview);
                    imageView.setImageBitmap(info.iconBitmap);
                    TextView textView = (TextView) appView.findViewById(R.id.text_preview);
                    textView.setText(info.title);
                    View label = appView.findViewById(R.id.text_preview);
                    // The top padding of 3 is in raw pixels, as setPadding takes pixels; the other
                    // three sides keep their current padding.
                    label.setPadding(label.getPaddingLeft(), 3, label.getPaddingRight(), label.getPaddingBottom());
                }
                for (View view : previewViews) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    params.width = width;
                    params.height = iconLayoutHeight;
                    view.setLayoutParams(params);
                }
                // scale is still 0 at this point, so the icons get a 0-pixel edge until the
                // onProgressChanged call below applies the saved size.
                updatePreviewSize();
            }
        }
        int iconSize = SettingsManager.getInstance().getIconSize();
        // scale is computed from the saved size before the bar is positioned, so the previews
        // match the stored setting without depending on setProgress to call the listener.
        onProgressChanged(iconSize);
        seekBar.setProgress(iconSize);
    }

    /**
     * Apply with an unchanged size just closes the screen. A changed size is saved only when the
     * dialog is confirmed, and the launcher restarts right after. Cancelling dismisses the dialog,
     * keeps the activity open and leaves the stored size untouched.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.apply) {
            int origin = SettingsManager.getInstance().getIconSize();
            final int iconSize = seekBar.getProgress();
            if (iconSize != origin) {
                final ConfirmDialog dialog = new ConfirmDialog(IconAdjustActivity.this);
                dialog.setTitle(com.brironia.R.string.restart);
                dialog.setMessage(com.brironia.R.string.restart_message);
                dialog.setPositiveButton(com.brironia.R.string.restart);
                dialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onPositiveConfirm(View v) {
                        SettingsManager.getInstance().setIconSize(iconSize);
                        ActivityUtils.restartLauncher(IconAdjustActivity.this);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeConfirm(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            } else {
                finish();
            }
        } else if (id == R.id.btn_left) {
            finish();
        }
    }

    @Override
    public final void onProgressChanged(int progress) {
        scale = ActivityUtils.getScale(progress);
        updatePreviewSize();
    }

    /**
     * Resizes only the square img_preview child of each cell; the cell sizes set in onCreate stay
     * as they are.
     */
    private void updatePreviewSize() {
        for (View rootView : previewViews) {
            View imagePreview = rootView.findViewById(R.id.img_preview);
            ViewGroup.LayoutParams params = imagePreview.getLayoutParams();
            params.width = params.height = (int) (iconSizePx * scale);
            imagePreview.setLayoutParams(params);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        shortcuts.clear();
        shortcuts = null;
        previewViews.clear();
    }
}

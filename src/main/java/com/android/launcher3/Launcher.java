/*
 * In onCreate the activity builds its views from R.layout.launcher, then starts the model's
 * loader, which calls startBinding, bindItems, bindAllApplications and finishBindingItems.
 * sLauncher holds the live instance for static listeners: a wallpaper colour change recolours the
 * labels, and notification counts reach the badges through mPopupDataProvider. Home and Back close
 * the control center first, then all apps. Theme intents apply a zip's wallpaper and icons and
 * then reload the model. A long press on an icon edits its title and icon through the model
 * writer.
 */
package com.android.launcher3;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.launcher3.actioneffect.ItemClickEffect;
import com.android.launcher3.actioneffect.ItemDropEffect;
import com.android.launcher3.allapps.AllAppsContainerView;
import com.android.launcher3.compat.OnColorsChangedListenerCompat;
import com.android.launcher3.compat.WallpaperColorsCompat;
import com.android.launcher3.compat.WallpaperManagerCompat;
import com.android.launcher3.notification.NotificationListener;
import com.android.launcher3.popup.PopupDataProvider;
import com.android.store.db.WallpaperDbHelper;
import com.brironia.ActivityUtils;
import com.brironia.IconProcessor;
import com.brironia.SettingsManager;
import com.brironia.menu.ControlCenterHost;
import com.brironia.wallpaper.WallpaperChangeListener;
import com.brironia.view.EditShortcutLayout;
import com.brironia.wallpaper.WallpaperChangeRegistry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The home screen: workspace pages of app icons, the hotseat, an optional custom content page
 * left of the first page, and the all-apps view. Subclasses hook in through
 * {@link LauncherCallbacks}.
 */
public class Launcher extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {

    /** Extra "action" values of the theme store's intents that apply a theme. */
    private static final String ACTION_APPLY_THEME = "com.brironia.theme.applytheme";
    private static final String ACTION_DEFAULT_THEME = "com.brironia.theme.defaulttheme";
    /** Marks an intent whose theme was already applied. */
    private static final String EXTRA_THEME_HANDLED = "launcher_theme_handled";

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at that instance, so
     * destroying an older launcher does not wipe a newer one's value.
     */
    private static Launcher sLauncher;

    /**
     * Told when the custom content page is scrolled to and away from.
     */
    public interface CustomContentCallbacks {
        void onEnter();

        void onExit();
    }

    protected Workspace mWorkspace;
    protected Hotseat mHotseat;
    protected AllAppsContainerView mAppsView;
    protected PopupDataProvider mPopupDataProvider;

    private LauncherCallbacks mLauncherCallbacks;
    private Handler mHandler;
    private DeviceProfile mDeviceProfile;
    private LauncherModel mModel;
    private WallpaperManagerCompat mWallpaperManager;
    private boolean mFirstBind = true;

    /**
     * Forwards the system's wallpaper-changed broadcast. It is registered in onCreate and
     * unregistered in onDestroy.
     */
    private final BroadcastReceiver mWallpaperChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            WallpaperChangeRegistry.notifyWallpaperChanged();
        }
    };

    /** Added once to the process-wide wallpaper manager; recolours the live launcher's labels. */
    private static final OnColorsChangedListenerCompat sColorsChangedListener = new OnColorsChangedListenerCompat() {
        @Override
        public void onColorsChanged(WallpaperColorsCompat colors, int which) {
            if (sLauncher != null) {
                sLauncher.updateIconTextColor();
            }
        }
    };
    /**
     * Static, so the static listener is added once per process even when the activity is
     * recreated. It is never removed and reaches the current launcher through sLauncher.
     */
    private static boolean sColorsChangedListenerAdded;

    /** The live launcher, or null. */
    public static Launcher getLauncher() {
        return sLauncher;
    }

    /** The launcher a view's context belongs to. */
    public static Launcher getLauncher(Context context) {
        // Walks the chain of wrapped contexts down to the activity. Returns null when no Launcher
        // is found in it.
        while (context instanceof ContextWrapper) {
            if (context instanceof Launcher) {
                return (Launcher) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setLauncherCallbacks(LauncherCallbacks callbacks) {
        mLauncherCallbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sLauncher = this;
        LauncherAppState app = LauncherAppState.getInstance(this);
        // mDeviceProfile is assigned only here, so it stays the same for this activity's whole
        // life.
        mDeviceProfile = app.getInvariantDeviceProfile().getDeviceProfile(this);
        mModel = app.getModel();
        mHandler = new Handler(Looper.getMainLooper());

        setContentView(R.layout.launcher);
        mWorkspace = (Workspace) findViewById(R.id.workspace);
        mHotseat = (Hotseat) findViewById(R.id.hotseat);
        mAppsView = (AllAppsContainerView) findViewById(R.id.apps_view);
        // The hotseat is one row of numHotseatIcons cells. Its height is fixed to the computed bar
        // height before the first layout.
        mHotseat.setGridSize(mDeviceProfile.inv.numHotseatIcons, 1);
        mHotseat.getLayoutParams().height = mDeviceProfile.hotseatBarHeightPx;

        mPopupDataProvider = new PopupDataProvider(this);
        SettingsManager settings = SettingsManager.getInstance();
        // The notification listener is installed only when the badge setting is on at the time the
        // activity is created.
        if (settings != null && settings.isIconBadgeEnabled()) {
            NotificationListener.setNotificationsChangedListener(mPopupDataProvider);
        }

        mWallpaperManager = WallpaperManagerCompat.getInstance(this);
        if (!sColorsChangedListenerAdded) {
            sColorsChangedListenerAdded = true;
            mWallpaperManager.addOnColorsChangedListener(sColorsChangedListener);
        }
        registerReceiver(mWallpaperChangedReceiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));

        // Callbacks must be set before this point to receive onCreate and to fill the custom
        // content page.
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onCreate();
            if (mLauncherCallbacks.hasCustomContentToLeft()) {
                mLauncherCallbacks.populateCustomContentContainer();
            }
        }
        // Started last, once the views exist, because binding writes into them.
        mModel.startLoader(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onPostCreate();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that checkThemeWallpaperApply below reads this intent and not the earlier one.
        setIntent(intent);
        if (Intent.ACTION_MAIN.equals(intent.getAction())) {
            // Home: close the control center or all apps, else go back to the first page
            if (mControlCenter.isOpen()) {
                mControlCenter.close();
            } else if (mAppsView.isOpen()) {
                mAppsView.hide();
            } else {
                // With neither panel open, Home returns the workspace to its default page.
                mWorkspace.snapToPage(mWorkspace.getDefaultPage());
            }
        }
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onNewIntent(intent);
        }
        // Runs for every new intent, but only intents carrying a theme action do anything.
        checkThemeWallpaperApply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // the home screen itself is never left with Back
        if (mControlCenter.isOpen()) {
            mControlCenter.close();
        } else if (mAppsView.isOpen()) {
            // Back with nothing open does nothing.
            mAppsView.hide();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLauncherCallbacks != null) {
            mLauncherCallbacks.onDestroy();
        }
        unregisterReceiver(mWallpaperChangedReceiver);
        // Only the instance that is still sLauncher clears it and detaches the notification
        // listener.
        if (sLauncher == this) {
            sLauncher = null;
            NotificationListener.setNotificationsChangedListener(null);
        }
    }

    public Handler getHandler() {
        return mHandler;
    }

    public DeviceProfile getDeviceProfile() {
        return mDeviceProfile;
    }

    public ModelWriter getModelWriter() {
        return mModel.getWriter();
    }

    /**
     * When the launcher was started or called by the theme store to apply a theme, puts on its
     * look and tells the callbacks, once per intent.
     */
    public void checkThemeWallpaperApply() {
        Intent intent = getIntent();
        // An intent already marked is skipped, so calling this again with the same intent does not
        // apply the theme twice.
        if (intent == null || intent.getBooleanExtra(EXTRA_THEME_HANDLED, false)) {
            return;
        }
        String action = intent.getStringExtra("action");
        if (ACTION_APPLY_THEME.equals(action) || ACTION_DEFAULT_THEME.equals(action)) {
            // Marked before applying, so the intent stays marked even if applyTheme fails and
            // returns early.
            intent.putExtra(EXTRA_THEME_HANDLED, true);
            // The default-theme action passes a null path, which puts back the app's own look.
            // "only_id" is the store id.
            applyTheme(ACTION_APPLY_THEME.equals(action) ? intent.getStringExtra("ThemePackage") : null,
                    intent.getStringExtra("only_id"));
            if (mLauncherCallbacks != null) {
                mLauncherCallbacks.onApplyTheme();
            }
        }
    }

    // ---- custom content page ----

    /** Shows {@code content} as a page left of the first workspace page. */
    public void addToCustomContentPage(View content, CustomContentCallbacks callbacks, String description) {
        mWorkspace.addToCustomContentPage(content, callbacks, description);
    }

    /** Asks the callbacks again whether the custom content page is wanted, and adds or removes it. */
    public void invalidateHasCustomContentToLeft() {
        if (mLauncherCallbacks == null) {
            return;
        }
        // If the page is wanted and missing, the callbacks fill it through
        // populateCustomContentContainer. If it is present and no longer wanted, it is removed.
        // Otherwise nothing changes.
        boolean wanted = mLauncherCallbacks.hasCustomContentToLeft();
        if (wanted && !mWorkspace.hasCustomContent()) {
            mLauncherCallbacks.populateCustomContentContainer();
        } else if (!wanted && mWorkspace.hasCustomContent()) {
            mWorkspace.removeCustomContentPage();
        }
    }

    // ---- all apps ----

    public void onClickAllAppsButton() {
        mAppsView.show();
    }

    // ---- binding (called by the model on the main thread) ----

    public void startBinding() {
        // Everything is cleared before each bind, so a rebind, such as the one applyTheme starts,
        // does not duplicate icons.
        mWorkspace.removeAllWorkspaceScreens();
        mHotseat.getShortcutsAndWidgets().removeAllViews();
    }

    void bindItems(List<ShortcutInfo> items) {
        for (ShortcutInfo item : items) {
            BubbleTextView icon = createIconView();
            icon.applyFromItemInfo(item, mDeviceProfile);
            if (item.container == ItemInfo.CONTAINER_HOTSEAT) {
                // New hotseat icons follow the hotseat's current label state. Text colour is left
                // to finishBindingItems.
                icon.setTextVisibility(mHotseat.isShowingText());
                icon.setOnKeyListener(new HotseatIconKeyEventListener());
                // The hotseat always uses row 0; only cellX is taken from the item.
                mHotseat.addViewToCellLayout(icon, item.cellX, 0);
            } else {
                mWorkspace.addInScreen(icon, item);
            }
        }
    }

    void bindAllApplications(ArrayList<AppInfo> apps) {
        mAppsView.setApps(apps);
    }

    public void finishBindingItems() {
        mWorkspace.ensureWorkspacePage();
        // The first bind opens the default page; later binds keep the page the user was on.
        int page = mFirstBind ? mWorkspace.getDefaultPage() : mWorkspace.getCurrentPage();
        mFirstBind = false;
        // Clamps the page into range: for example, page 5 with 3 pages gives 2, and -1 gives 0.
        mWorkspace.setCurrentPage(Math.max(0, Math.min(page, mWorkspace.getChildCount() - 1)));
        // Colour and badges are set only after all icons are bound, because both walk the existing
        // views.
        updateIconTextColor();
        updateIconBadges();
    }

    /** Shows a newly added item where it landed, with the drop effect. */
    void bindAddedItem(ShortcutInfo item) {
        BubbleTextView icon = createIconView();
        icon.applyFromItemInfo(item, mDeviceProfile);
        // Set here because updateIconTextColor is not run for an added item. Its badge count stays
        // 0 until the next updateIconBadges.
        icon.setIconTextColor(getIconTextColor());
        mWorkspace.addInScreen(icon, item);
        // getOrCreateScreen gives the page view for the item's screen id, and that view's index is
        // the page to snap to.
        mWorkspace.snapToPage(mWorkspace.indexOfChild(mWorkspace.getOrCreateScreen(item.screenId)));
        ItemDropEffect.build(icon).start();
    }

    /** A new icon view that opens its item when tapped. */
    public BubbleTextView createIconView() {
        BubbleTextView icon = new BubbleTextView(this);
        icon.setOnClickListener(this);
        icon.setOnLongClickListener(this);
        return icon;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        // A tag without an intent cannot be launched, so the tap is ignored.
        if (tag instanceof ItemInfo && ((ItemInfo) tag).intent != null) {
            ItemClickEffect.build(v).start();
            ActivityUtils.startActivitySafely(this, ((ItemInfo) tag).intent);
        }
    }

    /** Long press on an empty part of the home screen opens the launcher settings. */
    void onWorkspaceLongPress() {
        // Runs only when the callbacks report a settings screen. The activity is started by its
        // class name within this package.
        if (mLauncherCallbacks != null && mLauncherCallbacks.hasSettings()) {
            ActivityUtils.startActivitySafely(this,
                    new Intent().setClassName(this, "com.brironia.settings.LauncherSettings"));
        }
    }

    // ---- icon text colour and badges ----

    /**
     * Colours the labels of the workspace and hotseat icons by the text-colour setting: white,
     * black, or (mode 0) black on a bright wallpaper and white otherwise.
     */
    public void updateIconTextColor() {
        int color = getIconTextColor();
        for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView) {
                    ((BubbleTextView) child).setIconTextColor(color);
                }
            }
        }
    }

    private int getIconTextColor() {
        SettingsManager settings = SettingsManager.getInstance();
        // Setting values: 1 means white, 2 means black, and anything else (0 when there are no
        // settings) follows the wallpaper.
        int mode = settings == null ? 0 : settings.getTextColorMode();
        if (mode == 1) {
            return Color.WHITE;
        } else if (mode == 2) {
            return Color.BLACK;
        }
        WallpaperColorsCompat colors = mWallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
        // Black text is used only when the system wallpaper reports HINT_SUPPORTS_DARK_TEXT.
        // Missing colour data gives white.
        boolean bright = colors != null
                && (colors.getColorHints() & WallpaperColorsCompat.HINT_SUPPORTS_DARK_TEXT) != 0;
        return bright ? Color.BLACK : Color.WHITE;
    }

    /** Measures the wallpaper's brightness again; the label colours follow when it is done. */
    public void calculateWallpaperColor() {
        // Has an effect only when the manager implements WallpaperChangeListener; otherwise
        // nothing happens.
        if (mWallpaperManager instanceof WallpaperChangeListener) {
            ((WallpaperChangeListener) mWallpaperManager).wallPaperChanged();
        }
    }

    /** Shows the notification counts of {@link #mPopupDataProvider} on the icons. */
    public void updateIconBadges() {
        for (ShortcutAndWidgetContainer container : mWorkspace.getAllShortcutAndWidgetContainers()) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof BubbleTextView && child.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) child.getTag();
                    // An item without a target component gets a badge count of 0.
                    String pkg = info.getTargetComponent() == null ? null : info.getTargetComponent().getPackageName();
                    ((BubbleTextView) child).setBadgeCount(pkg == null ? 0 : mPopupDataProvider.getBadgeCount(pkg));
                }
            }
        }
    }

    LauncherModel getModel() {
        return mModel;
    }

    // ---- control center ----

    /** The control center panel a swipe down opens. */
    protected final ControlCenterHost mControlCenter = new ControlCenterHost(this);

    /** A swipe down over a workspace page opens the panel that the swipe-down setting names. */
    void onWorkspaceSwipeDown() {
        SettingsManager settings = SettingsManager.getInstance();
        // With no settings, mode 0 is passed.
        mControlCenter.open(settings == null ? 0 : settings.getSwipeDownMode());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // back from a settings screen a tile opened: show what changed there
        mControlCenter.refresh();
    }

    // ---- editing a home-screen icon ----

    /** Long press on a home-screen icon: edit its name and icon. */
    @Override
    public boolean onLongClick(View v) {
        // Returning false means the long press is not consumed for anything but home-screen
        // shortcuts.
        if (!(v.getTag() instanceof ShortcutInfo)) {
            return false;
        }
        final BubbleTextView icon = (BubbleTextView) v;
        final ShortcutInfo info = (ShortcutInfo) v.getTag();
        final EditShortcutLayout editor = new EditShortcutLayout(this);
        editor.setShortcutInfo(info);
        new AlertDialog.Builder(this)
                .setView(editor)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        applyShortcutEdit(info, icon, editor);
                    }
                })
                .show();
        return true;
    }

    /**
     * Keeps the name typed in the editor (an empty one changes nothing) and the picked icon, or
     * the app's own icon after a reset; a name or icon equal to the app's own is not stored.
     */
    private void applyShortcutEdit(ShortcutInfo info, BubbleTextView icon, EditShortcutLayout editor) {
        // A throwaway item with the same intent gets the title and icon the cache gives this
        // intent, including any theme icon for its key. That result is used both for comparing the
        // typed title and for restoring the icon on reset.
        ShortcutInfo original = new ShortcutInfo();
        original.intent = info.intent;
        LauncherAppState.getInstance(this).getIconCache().getTitleAndIcon(original, false);
        // The input is trimmed, so whitespace only counts as empty.
        String title = editor.getInput().getText().toString().trim();
        if (!title.isEmpty()) {
            info.title = title;
            mModel.getWriter().updateTitle(info, TextUtils.equals(title, original.title) ? null : title);
        }
        if (editor.getNewIcon() != null) {
            // A newly picked icon wins over a reset when both are set. It is processed first, then
            // stored.
            info.iconBitmap = IconProcessor.process(editor.getNewIcon(), this);
            mModel.getWriter().updateIcon(info, info.iconBitmap);
        } else if (editor.isIconReset()) {
            info.iconBitmap = original.iconBitmap;
            mModel.getWriter().updateIcon(info, null);
        }
        // Cleared only after the picked bitmap has been taken.
        editor.clearIcons();
        // Reapplies the item so the view shows the new title and icon and keeps the item as its
        // tag.
        icon.applyFromItemInfo(info, mDeviceProfile);
    }

    // ---- themes ----

    /**
     * Puts on the look of the theme package at {@code path} (a zip: wallpaper.png, and
     * icons/{key}.png for the items of that key), which the store marks as in use by its
     * {@code storeId}; null puts back the app's own look: its icons and the system's wallpaper.
     */
    private void applyTheme(String path, String storeId) {
        WallpaperManager wallpapers = WallpaperManager.getInstance(this);
        try {
            if (path == null) {
                // A null path clears the wallpaper, so the system's default shows.
                wallpapers.clear();
            } else {
                try (ZipFile zip = new ZipFile(path)) {
                    ZipEntry wallpaper = zip.getEntry("wallpaper.png");
                    // A zip without wallpaper.png keeps the current wallpaper, but its icons are
                    // still applied below.
                    if (wallpaper != null) {
                        wallpapers.setStream(zip.getInputStream(wallpaper));
                    }
                }
                // The store id is recorded only after the wallpaper step succeeded.
                WallpaperDbHelper.setCurrentTheme(this, storeId);
            }
        } catch (IOException e) {
            // On failure nothing below runs, so the settings and the icon cache keep the old
            // theme.
            Log.w("Launcher", "theme not applied: " + path, e);
            return;
        }
        // Settings first, then the icon cache loads the zip's icons, then the loader rebinds, so
        // the items pick up those icons through getTitleAndIcon.
        SettingsManager.getInstance().setThemePackage(path);
        LauncherAppState.getInstance(this).getIconCache().setThemePackage(path);
        mModel.startLoader(this);
    }
}

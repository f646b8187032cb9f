/*
 * Looks up each component's label and icon from the package manager once and keeps them in mCache
 * until removeIconsForPkg drops that package. getTitleAndIcon copies a cached entry onto an item,
 * makes a half-size copy on demand, and for home-screen items swaps in a theme icon found by the
 * item's key. setThemePackage reads the theme icons from a zip. All bitmaps are squares of
 * inv.iconBitmapSize px, optionally drawn on a white plate. The public methods are synchronized,
 * so the cache and the theme map are guarded by this object's lock.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.brironia.SettingsManager;
import com.brironia.theme.keymap.AppKeyResolver;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Labels and icon bitmaps of app activities, read from the package manager and kept in memory.
 */
public class IconCache {

    private final PackageManager mPackageManager;
    private final int mIconSize;
    private final boolean mShortcutBackground;
    /**
     * A cached entry is never refreshed; only removeIconsForPkg clears entries.
     */
    private final HashMap<ComponentName, Entry> mCache = new HashMap<>();

    private static final class Entry {
        CharSequence title;
        Bitmap icon;
        Bitmap lowResIcon;
    }

    public IconCache(Context context, InvariantDeviceProfile inv) {
        mPackageManager = context.getPackageManager();
        mIconSize = inv.iconBitmapSize;
        SettingsManager settings = SettingsManager.getInstance();
        // Read once, so a changed icon-background setting affects only bitmaps made by a new
        // IconCache.
        mShortcutBackground = settings != null && settings.isShortcutBackgroundEnabled();
        // Field initializers run before the constructor body, so mThemeIcons, declared below,
        // already exists here.
        setThemePackage(settings == null ? null : settings.getThemePackage());
    }

    /**
     * Fills in the title and icon of the app the item opens. A low-res icon is half size, for
     * places where it is shown small.
     */
    public synchronized void getTitleAndIcon(ItemInfo info, boolean useLowResIcon) {
        ComponentName cn = info.getTargetComponent();
        // An item with no target component is handled the same way as one whose activity cannot be
        // found.
        Entry entry = cn == null ? null : getEntry(cn);
        if (entry == null) {
            // Leaves the title untouched and keeps any icon already set. Only a missing bitmap
            // gets the default activity icon.
            if (info.iconBitmap == null) {
                info.iconBitmap = makeBitmap(mPackageManager.getDefaultActivityIcon(), mIconSize);
            }
            return;
        }
        info.title = entry.title;
        if (useLowResIcon) {
            if (entry.lowResIcon == null) {
                // Made the first time it is asked for, then reused from the entry. For example, a
                // size of 142 gives 71x71. Math.max keeps each side at least 1 when mIconSize is
                // below 2.
                entry.lowResIcon = Bitmap.createScaledBitmap(entry.icon, Math.max(1, mIconSize / 2),
                        Math.max(1, mIconSize / 2), true);
            }
            info.iconBitmap = entry.lowResIcon;
        } else {
            info.iconBitmap = entry.icon;
        }
        // Keys and theme icons apply only to ShortcutInfo items; all-apps AppInfo entries keep the
        // app's own icon.
        if (info instanceof ShortcutInfo) {
            ShortcutInfo item = (ShortcutInfo) info;
            // Records the requested resolution even when a theme icon replaces the bitmap below.
            item.usingLowResIcon = useLowResIcon;
            if (item.keyCode == null) {
                // Resolved once and stored on the item, so later calls skip the resolver.
                item.keyCode = AppKeyResolver.INSTANCE.resolveKey(cn.getPackageName(), cn.getClassName());
            }
            // a home-screen item shows the theme's icon for its key
            Bitmap themed = mThemeIcons.get(item.keyCode);
            // A theme icon replaces the bitmap at full size, even when the low-res icon was asked
            // for.
            if (themed != null) {
                item.iconBitmap = themed;
            }
        }
    }

    /** Forgets the entries of a package, e.g. after it was updated. */
    public synchronized void removeIconsForPkg(String packageName) {
        // Removes through the iterator, because removing from the key set while looping over it
        // would otherwise throw ConcurrentModificationException.
        for (Iterator<ComponentName> it = mCache.keySet().iterator(); it.hasNext(); ) {
            if (it.next().getPackageName().equals(packageName)) {
                it.remove();
            }
        }
    }

    private Entry getEntry(ComponentName cn) {
        Entry entry = mCache.get(cn);
        if (entry == null) {
            try {
                // A missing activity returns null and caches nothing, so a later call looks it up
                // again.
                ActivityInfo ai = mPackageManager.getActivityInfo(cn, 0);
                entry = new Entry();
                entry.title = ai.loadLabel(mPackageManager);
                entry.icon = makeBitmap(ai.loadIcon(mPackageManager), mIconSize);
                mCache.put(cn, entry);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
        return entry;
    }

    private Bitmap makeBitmap(Drawable drawable, int size) {
        // A square ARGB bitmap, so areas outside the plate or the icon stay transparent.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int inset = 0;
        if (mShortcutBackground) {
            // the "icon background" setting: a white rounded plate behind a smaller icon
            Paint plate = new Paint(Paint.ANTI_ALIAS_FLAG);
            plate.setColor(Color.WHITE);
            canvas.drawRoundRect(new RectF(0, 0, size, size), size * 0.22f, size * 0.22f, plate);
            // For example, at size 144 the plate's corner radius is 31.68 px, the inset is 18, and
            // the icon is drawn in the middle 108 px square.
            inset = size / 8;
        }
        // A null drawable leaves just the plate, or an empty transparent bitmap when the plate is
        // off.
        if (drawable != null) {
            drawable.setBounds(inset, inset, size - inset, size - inset);
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /** The icons of the theme in use, by key. */
    private final HashMap<String, Bitmap> mThemeIcons = new HashMap<>();

    /** Takes the icons of a theme package (icons/{key}.png in its zip); null drops them. */
    public synchronized void setThemePackage(String path) {
        // Cleared first, so a null path or a failed read leaves no theme icons at all.
        mThemeIcons.clear();
        if (path == null) {
            return;
        }
        // try-with-resources closes the zip on both the normal and the failing path.
        try (ZipFile zip = new ZipFile(path)) {
            for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); ) {
                String name = entries.nextElement().getName();
                if (name.startsWith("icons/") && name.endsWith(".png")) {
                    Bitmap icon = BitmapFactory.decodeStream(zip.getInputStream(zip.getEntry(name)));
                    if (icon != null) {
                        // The substring strips "icons/" (6 characters) and ".png": "icons/abc.png"
                        // gives the key "abc", and "icons/x/y.png" gives "x/y". Entries that don't
                        // decode are skipped; the others are scaled to an mIconSize square.
                        mThemeIcons.put(name.substring(6, name.length() - 4), Bitmap.createScaledBitmap(icon, mIconSize, mIconSize, true));
                    }
                }
            }
        } catch (IOException e) {
            // an unreadable package leaves the app's icons
        }
    }
}

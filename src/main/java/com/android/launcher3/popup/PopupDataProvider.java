/*
 * Receives count maps from the notification listener, replaces its own copy and asks the launcher
 * to redraw badges, which read the counts back through getBadgeCount.
 */
package com.android.launcher3.popup;

import com.android.launcher3.Launcher;
import com.android.launcher3.notification.NotificationListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the notification count of each app and shows it as badges on the launcher's icons.
 */
public class PopupDataProvider implements NotificationListener.NotificationsChangedListener {

    private final Launcher mLauncher;
    private Map<String, Integer> mCounts = new HashMap<>();

    public PopupDataProvider(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onNotificationCountsChanged(Map<String, Integer> countsByPackage) {
        // Copied so later changes to the caller's map can't alter these counts.
        mCounts = new HashMap<>(countsByPackage);
        mLauncher.updateIconBadges();
    }

    /** The notification count of {@code packageName}, 0 when none. */
    public int getBadgeCount(String packageName) {
        Integer count = mCounts.get(packageName);
        // Packages missing from the map count as 0.
        return count == null ? 0 : count;
    }

    /** Forgets the counts and removes all badges. */
    public void clearLauncherIconBadges() {
        mCounts = new HashMap<>();
        mLauncher.updateIconBadges();
    }
}

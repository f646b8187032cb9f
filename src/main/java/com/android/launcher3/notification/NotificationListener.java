/*
 * The system-bound service recounts the active clearable notifications per package on connect, on
 * each post and on each removal. It hands the map to the static listener on the main thread. The
 * static fields link the service instance to the launcher, so a listener set later still gets the
 * current counts at once. Counts stop once the service disconnects.
 */
package com.android.launcher3.notification;

import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the notifications of each app for the icon badges. The system binds it once the user
 * grants notification access; the launcher listens through
 * {@link #setNotificationsChangedListener}.
 */
public class NotificationListener extends NotificationListenerService {

    /** Told the notification count of each package (packages without notifications are absent). */
    public interface NotificationsChangedListener {
        void onNotificationCountsChanged(Map<String, Integer> countsByPackage);
    }

    /**
     * The connected service instance, or null; it lets the static setter reach the service.
     */
    private static NotificationListener sConnectedListener;
    private static NotificationsChangedListener sNotificationsChangedListener;

    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /** Sets the listener (null to stop); a connected service tells it the counts at once. */
    public static void setNotificationsChangedListener(NotificationsChangedListener listener) {
        sNotificationsChangedListener = listener;
        // Without a connected service nothing is published here; the counts arrive when
        // onListenerConnected runs.
        if (listener != null && sConnectedListener != null) {
            sConnectedListener.publishCounts();
        }
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        sConnectedListener = this;
        publishCounts();
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        // Clears the field only when it still points to this instance, so a newer connection is
        // not forgotten.
        if (sConnectedListener == this) {
            sConnectedListener = null;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        publishCounts();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        publishCounts();
    }

    void publishCounts() {
        // Rebuilt from all active notifications on every change rather than updated. Example: two
        // clearable notifications of one package and one ongoing notification of another give a
        // map holding only the first package, with count 2.
        final Map<String, Integer> counts = new HashMap<>();
        try {
            StatusBarNotification[] active = getActiveNotifications();
            if (active != null) {
                for (StatusBarNotification sbn : active) {
                    // ongoing ones (music, downloads) are not counted
                    if (sbn.isClearable()) {
                        Integer count = counts.get(sbn.getPackageName());
                        counts.put(sbn.getPackageName(), count == null ? 1 : count + 1);
                    }
                }
            }
        } catch (SecurityException e) {
            // not connected (any more)
            return;
        }
        // Counted on the calling thread and delivered on the main thread; the listener is read
        // when the post runs, so one cleared in between is not called.
        mUiHandler.post(new Runnable() {
            @Override
            public void run() {
                NotificationsChangedListener listener = sNotificationsChangedListener;
                if (listener != null) {
                    listener.onNotificationCountsChanged(counts);
                }
            }
        });
    }
}

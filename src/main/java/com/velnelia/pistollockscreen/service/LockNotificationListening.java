package com.velnelia.pistollockscreen.service;

import android.app.Notification;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

/**
 * Watches for call notifications, so that a call can come to the front over the lock screens.
 */
public class LockNotificationListening extends NotificationListenerService {
    /**
     * True while a call notification is posted; the lock screens then stay in the background.
     */
    public static boolean keepInBackground = false;

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (isCall(sbn)) {
            keepInBackground = true;
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        if (isCall(sbn)) {
            // Any call removal clears the flag, even while another call notification is still
            // posted.
            keepInBackground = false;
        }
    }

    private static boolean isCall(StatusBarNotification sbn) {
        // A notification without a category gives null, which equals() rejects, so it never counts
        // as a call.
        return Notification.CATEGORY_CALL.equals(sbn.getNotification().category);
    }
}

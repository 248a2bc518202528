/*
 * Covers LockScreenService, LockNotificationListening and the app's ad setup. screenOff sends the
 * screen-off broadcast, runs the main looper so the registered receiver handles it, and returns
 * the class name of the activity started, or null. The service test walks the preference
 * combinations in order, each step building on earlier writes, and ends by destroying the service.
 * The notification test checks that only call-category notifications change keepInBackground.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import app.lockscreen.ui.AppFlagCallback;
import com.google.android.gms.ads.MobileAds;
import com.velnelia.pistollockscreen.service.LockNotificationListening;
import com.velnelia.pistollockscreen.service.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    /** Turns the screen off and gives the lock screen that was started, if any. */
    static String screenOff(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also removes the intent it returns, so each screenOff sees only
        // what its own broadcast started.
        Intent started = shadowOf(app).getNextStartedActivity();
        if (started == null) {
            return null;
        }
        // Any started lock screen must carry FLAG_ACTIVITY_NEW_TASK, since it is started from a
        // non-activity context.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started.getComponent().getClassName();
    }

    @Test
    public void serviceShowsTheChosenLockScreenWhenTheScreenTurnsOff() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // create runs onCreate, which posts the foreground notification and registers the
        // screen-off receiver.
        ServiceController<LockScreenService> controller = Robolectric.buildService(LockScreenService.class).create();
        assertNotNull(shadowOf(controller.get()).getLastForegroundNotification());

        // Lock and PIN are both chosen but LockScreenUnlock is unset, so the receiver returns at
        // its first check and nothing starts.
        prefs.edit().putBoolean("LockScreen1", true).putBoolean("PinCodeLockScreen", true).commit();
        assertNull(screenOff(app));
        prefs.edit().putBoolean("LockScreenUnlock", true).commit();
        // With LockScreenUnlock set, the PIN choice wins over the simple lock.
        assertEquals(PinLockScreenActivity.class.getName(), screenOff(app));
        prefs.edit().putBoolean("PinCodeLockScreen", false).commit();
        // PIN off with LockScreen1 still true, so the simple lock screen starts.
        assertEquals(SimpleLockScreen.class.getName(), screenOff(app));
        prefs.edit().putBoolean("LockScreen1", false).commit();
        // Both choices off: the unlock check passes but the receiver then returns, starting
        // nothing.
        assertNull(screenOff(app));

        prefs.edit().putBoolean("LockScreen1", true).commit();
        // After destroy the receiver is unregistered, so even with LockScreen1 on again the
        // broadcast starts nothing.
        controller.destroy();
        assertNull(screenOff(app));
    }

    @Test
    public void callNotificationsKeepTheLockScreensInTheBackground() {
        LockNotificationListening listener = Robolectric.buildService(LockNotificationListening.class).get();
        Notification call = new Notification();
        call.category = Notification.CATEGORY_CALL;
        Notification message = new Notification();
        message.category = Notification.CATEGORY_MESSAGE;
        // Both records use this process's uid and user and differ only in category, the one value
        // isCall reads.
        StatusBarNotification callPosted = new StatusBarNotification("dialer", "dialer", 1, null,
                Process.myUid(), 0, 0, call, Process.myUserHandle(), 0);
        StatusBarNotification messagePosted = new StatusBarNotification("chat", "chat", 2, null,
                Process.myUid(), 0, 0, message, Process.myUserHandle(), 0);

        LockNotificationListening.keepInBackground = false;
        listener.onNotificationPosted(messagePosted);
        assertFalse(LockNotificationListening.keepInBackground);
        listener.onNotificationPosted(callPosted);
        assertTrue(LockNotificationListening.keepInBackground);
        // Removing a non-call notification must not clear the flag that the call set.
        listener.onNotificationRemoved(messagePosted);
        assertTrue(LockNotificationListening.keepInBackground);
        listener.onNotificationRemoved(callPosted);
        assertFalse(LockNotificationListening.keepInBackground);
    }

    @Test
    public void startingTheAppSetsUpTheAds() {
        // initCallback holding an AppFlagCallback shows that MyApplication.onCreate ran under
        // Robolectric and passed its callback to MobileAds.initialize.
        assertTrue(MobileAds.initCallback instanceof AppFlagCallback);
    }
}

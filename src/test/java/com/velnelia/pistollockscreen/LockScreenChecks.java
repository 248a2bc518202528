/*
 * Shared assertions for the lock screen tests. TaskMover stands in for ActivityManager and records
 * the task ids passed to moveTaskToFront in a static list, which fills only in a test that enables
 * it as a shadow. assertOverlayWithClockAndBanner checks the overlay window, the clock refresh and
 * the banner; assertStaysInFront drives back and pause and reads the recorded moves. Both depend
 * on shared static state: the task list and LockNotificationListening.keepInBackground.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import com.google.android.gms.ads.AdView;
import com.velnelia.pistollockscreen.service.LockNotificationListening;

/**
 * What both lock screens do alike: an overlay window with a ticking clock and one banner, that
 * back does not close and that comes back to the front.
 */
final class LockScreenChecks {

    /**
     * Records the tasks that the lock screens bring back to the front.
     */
    @Implements(ActivityManager.class)
    public static class TaskMover extends ShadowActivityManager {
        /**
         * Static and not cleared between tests, so entries carry over; assertStaysInFront clears
         * it before it counts.
         */
        static final List<Integer> movedTasks = new ArrayList<>();

        @Implementation
        protected void moveTaskToFront(int taskId, int flags) {
            movedTasks.add(taskId);
        }
    }

    static void advance(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void assertOverlayWithClockAndBanner(Activity lock, TextView time, TextView date, AdView banner) {
        // The window manager shadow lists the views added to it, so finding the time view's root
        // there shows the lock screen added its own window.
        ShadowWindowManagerImpl windows = Shadow.extract(lock.getApplicationContext().getSystemService(WindowManager.class));
        assertTrue(windows.getViews().contains(time.getRootView()));
        assertFalse(time.getText().toString().isEmpty());
        assertFalse(date.getText().toString().isEmpty());
        // Blanking both views first makes the later checks prove that the tick broadcast wrote
        // them again, not that the first text remained.
        time.setText("");
        date.setText("");
        lock.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // The broadcast is delivered on the main looper, so the looper must run before the views
        // are read.
        advance(1000);
        assertFalse(time.getText().toString().isEmpty());
        assertFalse(date.getText().toString().isEmpty());
        // Exactly one ad request at 360 dp wide: a second load or another size fails here.
        assertEquals(1, banner.requestCount);
        assertEquals(360, banner.adSize.widthDp);
    }

    /** Back leaves a lock screen open; leaving it brings it back, unless a call keeps it behind. */
    static void assertStaysInFront(ActivityController<? extends Activity> controller) {
        Activity lock = controller.get();
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(lock.isFinishing());
        TaskMover.movedTasks.clear();
        LockNotificationListening.keepInBackground = false;
        // With keepInBackground false, this pause must move exactly this activity's task to the
        // front once.
        controller.pause();
        assertEquals(List.of(lock.getTaskId()), TaskMover.movedTasks);
        controller.resume();
        // With a call in progress, a second pause must add no move, so the list still holds one
        // id.
        LockNotificationListening.keepInBackground = true;
        controller.pause();
        assertEquals(1, TaskMover.movedTasks.size());
        // Reset so the static flag does not carry into later tests.
        LockNotificationListening.keepInBackground = false;
    }
}

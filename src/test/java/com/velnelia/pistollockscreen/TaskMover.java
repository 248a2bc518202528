package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.ActivityManager;
import android.view.KeyEvent;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

import com.velnelia.pistollockscreen.service.LockNotificationListening;

/**
 * Records the tasks that the lock screens bring back to the front.
 */
@Implements(ActivityManager.class)
public class TaskMover extends ShadowActivityManager {
    public static final List<Integer> movedTasks = new ArrayList<>();

    @Implementation
    protected void moveTaskToFront(int taskId, int flags) {
        movedTasks.add(taskId);
    }

    /** Back leaves a lock screen open; leaving it brings it back, unless a call keeps it behind. */
    static void assertStaysInFront(ActivityController<? extends Activity> controller) {
        Activity lock = controller.get();
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        lock.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(lock.isFinishing());
        movedTasks.clear();
        LockNotificationListening.keepInBackground = false;
        controller.pause();
        assertEquals(List.of(lock.getTaskId()), movedTasks);
        controller.resume();
        LockNotificationListening.keepInBackground = true;
        controller.pause();
        assertEquals(1, movedTasks.size());
        LockNotificationListening.keepInBackground = false;
    }
}

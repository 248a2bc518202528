package com.velnelia.pistollockscreen;

import android.app.ActivityManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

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
}

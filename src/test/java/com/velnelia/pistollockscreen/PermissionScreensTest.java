/*
 * Walks the two first-run permission screens. Each opens a system settings page, then records its
 * step as a boolean in the PermissionPreference file and starts the next screen. The overlay
 * screen checks the grant when it resumes, so the test grants the permission through
 * ShadowSettings and then pauses and resumes the activity. The notification screen moves on only
 * when Next is tapped.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {

    @Test
    public void overlayStepOpensTheSystemPageAndMovesOnOnceGranted() {
        ActivityController<PermissionScreen1> controller = Robolectric.buildActivity(PermissionScreen1.class).setup();
        PermissionScreen1 screen = controller.get();
        screen.findViewById(R.id.button_allow).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        assertEquals("package:" + screen.getPackageName(), page.getDataString());
        // Opening the page by itself neither records the step nor leaves the screen.
        assertFalse(screen.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        controller.pause().resume();
        SharedPreferences prefs = screen.getSharedPreferences("PermissionPreference", 0);
        // This is the same flag that Splash reads to decide whether the overlay step is still
        // needed.
        assertTrue(prefs.getBoolean("_first_Perm1", false));
        assertEquals(PermissionScreen2.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void notificationStepOpensTheListenerSettingsThenRecordsItselfOnNext() {
        PermissionScreen2 screen = Robolectric.buildActivity(PermissionScreen2.class).setup().get();
        screen.findViewById(R.id.button_access).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS,
                shadowOf(screen).getNextStartedActivity().getAction());
        // Access starts exactly one activity, the listener settings page.
        assertNull(shadowOf(screen).getNextStartedActivity());

        screen.findViewById(R.id.button_next).performClick();
        assertTrue(screen.getSharedPreferences("PermissionPreference", 0).getBoolean("second_Perm2", false));
        assertEquals(LockSettingPreference.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Drives the lock settings screen under Robolectric with taps and faked activity results. After
 * each step it checks the default preferences, icon drawables, service starts and stops, toasts
 * and launched intents. Each test writes only the flags it needs before opening the screen.
 * Helpers read an icon back as its drawable resource id, check that a service intent names
 * LockScreenService, and hand a result to the PIN setup request the screen started. The plain lock
 * and the PIN lock are shown to exclude each other while sharing the LockScreenUnlock flag.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.velnelia.pistollockscreen.service.LockScreenService;

@RunWith(RobolectricTestRunner.class)
public class LockSettingPreferenceTest {
    Application app;
    SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Reads back which drawable resource the icon was last given, so the on and off states compare
     * as R.drawable ids.
     */
    static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * setup() takes the screen through create, start and resume, so its icons already reflect the
     * preferences written before this call.
     */
    LockSettingPreference open() {
        return Robolectric.buildActivity(LockSettingPreference.class).setup().get();
    }

    /**
     * Only the component class is checked, so a start and a stop look the same here; each caller
     * picks which queue it reads from.
     */
    static void assertLockService(Intent service) {
        assertEquals(LockScreenService.class.getName(), service.getComponent().getClassName());
    }

    /** Gives the screen's PIN setup the result, as SetPinCodeActivity returns it. */
    static void pinSetupReturns(LockSettingPreference screen, int resultCode) {
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SetPinCodeActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(screen).receiveResult(request, resultCode, null);
    }

    /**
     * Matches a substring of any message logged under this tag. The log is cleared before each
     * check so that an earlier message cannot match.
     */
    static boolean reviewLogged(String text) {
        return ShadowLog.getLogsForTag("PlayCore").stream().anyMatch(item -> item.msg.contains(text));
    }

    @Test
    public void openingShowsTheStoredFlags() {
        // _Sound is stored as false on purpose, because when it is unset it reads as on (see
        // soundSwitchFlipsTheSound).
        prefs.edit().putBoolean("LockScreen1", true).putBoolean("_Sound", false).commit();
        LockSettingPreference screen = open();
        assertEquals(R.drawable.on, imageOf(screen.lockIcon));
        assertEquals(R.drawable.of, imageOf(screen.pinCodeIcon));
        assertEquals(R.drawable.of, imageOf(screen.soundIcon));
    }

    @Test
    public void lockSwitchTurnsThePlainLockOnAndOff() {
        // The PIN lock starts on so the tap can be seen turning it off, since the two locks are
        // not left on together.
        prefs.edit().putBoolean("PinCodeLockScreen", true).commit();
        LockSettingPreference screen = open();
        screen.lockIcon.performClick();
        assertTrue(prefs.getBoolean("LockScreen1", false));
        assertTrue(prefs.getBoolean("LockScreenUnlock", false));
        assertFalse(prefs.getBoolean("PinCodeLockScreen", true));
        assertEquals(R.drawable.on, imageOf(screen.lockIcon));
        assertEquals(R.drawable.of, imageOf(screen.pinCodeIcon));
        // Turning a lock on starts LockScreenService, and turning it off again stops it.
        assertLockService(shadowOf(app).getNextStartedService());

        screen.lockIcon.performClick();
        assertFalse(prefs.getBoolean("LockScreen1", true));
        assertFalse(prefs.getBoolean("LockScreenUnlock", true));
        assertEquals(R.drawable.of, imageOf(screen.lockIcon));
        assertLockService(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void pinSwitchOpensPinSetupAndAsksForAReviewOrTurnsThePinLockOff() {
        ShadowLog.clear();
        LockSettingPreference screen = open();
        // With the PIN lock off, a tap sets no flag. It starts PIN setup for a result and asks for
        // a review, which at first logs that no store package is installed.
        screen.pinCodeIcon.performClick();
        assertEquals(SetPinCodeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(reviewLogged("not installed"));

        // Installing a package under the store's name lets the review request get past that check.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(screen.getPackageManager()).installPackage(store);
        ShadowLog.clear();
        screen.pinCodeIcon.performClick();
        // The review work runs on a looper of its own. Robolectric runs such a looper only when
        // told to idle it, so the thread named ReviewService is found and idled before the log is
        // read.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals("ReviewService")) {
                shadowOf(looper).idle();
            }
        }
        assertTrue(reviewLogged("no review true"));
        // Two activity starts are queued by this point, and the null after draining them shows
        // that nothing further was launched.
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).getNextStartedActivity();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // With the PIN lock on, the same tap clears both flags, stops the service and opens no
        // setup.
        prefs.edit().putBoolean("PinCodeLockScreen", true).putBoolean("LockScreenUnlock", true).commit();
        screen.pinCodeIcon.performClick();
        assertFalse(prefs.getBoolean("PinCodeLockScreen", true));
        assertFalse(prefs.getBoolean("LockScreenUnlock", true));
        assertEquals(R.drawable.of, imageOf(screen.pinCodeIcon));
        assertLockService(shadowOf(app).getNextStoppedService());
    }

    @Test
    public void pinSetupResultTurnsThePinLockOnOrTellsOfTheChange() {
        prefs.edit().putBoolean("LockScreen1", true).commit();
        LockSettingPreference screen = open();
        // A RESULT_OK from PIN setup is what turns the PIN lock on and the plain lock off; the tap
        // alone changes no flag.
        screen.pinCodeIcon.performClick();
        pinSetupReturns(screen, Activity.RESULT_OK);
        assertTrue(prefs.getBoolean("PinCodeLockScreen", false));
        assertFalse(prefs.getBoolean("LockScreen1", true));
        assertTrue(prefs.getBoolean("LockScreenUnlock", false));
        assertEquals(R.drawable.on, imageOf(screen.pinCodeIcon));
        assertEquals(R.drawable.of, imageOf(screen.lockIcon));
        assertLockService(shadowOf(app).getNextStartedService());

        // Change PIN starts the same setup, but a RESULT_OK from it only shows a toast and leaves
        // the locks as they are.
        screen.findViewById(R.id.change_pin).performClick();
        pinSetupReturns(screen, Activity.RESULT_OK);
        assertEquals("You Pin Code Changed Now..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePinOpensPinSetupWhoseCancelChangesNothing() {
        LockSettingPreference screen = open();
        screen.findViewById(R.id.change_pin).performClick();
        pinSetupReturns(screen, Activity.RESULT_CANCELED);
        assertEquals("No Pin Selected.", ShadowToast.getTextOfLatestToast());
        // Cancelling leaves the key unwritten rather than storing false.
        assertFalse(prefs.contains("PinCodeLockScreen"));
        assertEquals(R.drawable.of, imageOf(screen.pinCodeIcon));
    }

    @Test
    public void soundSwitchFlipsTheSound() {
        LockSettingPreference screen = open();
        // With _Sound never written, the sound icon starts as on.
        assertEquals(R.drawable.on, imageOf(screen.soundIcon));
        screen.soundIcon.performClick();
        assertFalse(prefs.getBoolean("_Sound", true));
        assertEquals(R.drawable.of, imageOf(screen.soundIcon));
        screen.soundIcon.performClick();
        assertTrue(prefs.getBoolean("_Sound", false));
        assertEquals(R.drawable.on, imageOf(screen.soundIcon));
    }

    @Test
    public void popupOpensClosesAndLeadsToBatterySettings() {
        LockSettingPreference screen = open();
        screen.findViewById(R.id.popup_open).performClick();
        assertEquals(View.VISIBLE, screen.popupLayout.getVisibility());
        screen.findViewById(R.id.popup_close).performClick();
        assertEquals(View.GONE, screen.popupLayout.getVisibility());

        screen.findViewById(R.id.popup_open).performClick();
        screen.findViewById(R.id.battery_settings).performClick();
        assertEquals(View.GONE, screen.popupLayout.getVisibility());
        // Opening battery settings hides the popup and clears resumeAfterResult. The result that
        // comes back then leaves the icons alone: LockScreen1 is set to true before the result
        // arrives, yet the lock icon stays off.
        assertFalse(screen.resumeAfterResult);
        Intent battery = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, battery.getAction());
        assertEquals("package:" + screen.getPackageName(), battery.getDataString());
        prefs.edit().putBoolean("LockScreen1", true).commit();
        shadowOf(screen).receiveResult(battery, Activity.RESULT_OK, null);
        assertEquals(R.drawable.of, imageOf(screen.lockIcon));

        // With the flag set again and the page launched through settingsLauncher, the same result
        // refreshes the icons from preferences, so the lock icon turns on.
        screen.resumeAfterResult = true;
        screen.settingsLauncher.launch(battery);
        shadowOf(screen).receiveResult(battery, Activity.RESULT_OK, null);
        assertEquals(R.drawable.on, imageOf(screen.lockIcon));
    }

    @Test
    public void privacyPolicyDevicePasswordAndClose() {
        LockSettingPreference screen = open();
        screen.findViewById(R.id.privacy_policy).performClick();
        Intent policy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("http://lockscreen.example/privacypolicy", policy.getDataString());
        // checkActivities(true) makes Robolectric throw when no activity can handle a started
        // intent. The second tap passes only if the screen handles that case without crashing.
        shadowOf(app).checkActivities(true);
        screen.findViewById(R.id.privacy_policy).performClick();
        shadowOf(app).checkActivities(false);

        screen.findViewById(R.id.device_password).performClick();
        assertEquals("android.app.action.SET_NEW_PASSWORD", shadowOf(screen).getNextStartedActivity().getAction());
        // Close finishes the settings screen.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Checks the splash screen's Next button and where it leads. The button's background becomes
 * next_btn_ad once an ad has loaded. Otherwise it becomes next_btn, either when no ad fills or
 * after a five-second fallback. Tapping Next finishes the splash with a slide transition and
 * starts a first-run permission screen or the lock settings. The target depends on the two step
 * flags in splash.prefs, the overlay grant and the system list of enabled notification listeners.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

import ads.FullScreenAd;
import app.lockscreen.ui.AdDismissCallback;
import app.lockscreen.ui.AdLoadCallback;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Returns 0 for a view with no background, so a cleared button can be told apart from one
     * given next_btn.
     */
    static int backgroundOf(View view) {
        return view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** Taps Next and gives the screen that Splash moved on to, checking the way it went there. */
    static String nextScreen(Splash splash) {
        splash.nextButton.performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(R.anim.screen_slide_in, shadowOf(splash).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.screen_slide_out, shadowOf(splash).getPendingTransitionExitAnimationResourceId());
        assertTrue(splash.isFinishing());
        return next.getComponent().getClassName();
    }

    static Splash start() {
        return Robolectric.buildActivity(Splash.class).setup().get();
    }

    @Test
    public void appStartsOnSplashAndShowsNextWhenNoAdFills() {
        Splash splash = start();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(splash.interstitialAd);
        assertEquals(R.drawable.next_btn, backgroundOf(splash.nextButton));
        assertEquals(View.INVISIBLE, splash.mainImage.getVisibility());
    }

    @Test
    public void fallbackShowsNextAfterFiveSecondsUnlessSplashIsFinishing() {
        Splash splash = start();
        // Clearing the background and showing the image first lets the test see the fallback reset
        // both.
        splash.nextButton.setBackground(null);
        splash.mainImage.setVisibility(View.VISIBLE);
        // Nothing has changed after 4.9 s of looper time; the fallback fires at exactly 5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertEquals(0, backgroundOf(splash.nextButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.drawable.next_btn, backgroundOf(splash.nextButton));
        assertEquals(View.INVISIBLE, splash.mainImage.getVisibility());

        Splash finishing = start();
        finishing.nextButton.setBackground(null);
        // A splash that is already finishing when the five seconds pass is left untouched.
        finishing.finish();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, backgroundOf(finishing.nextButton));
        // Running the fallback built with null must return without throwing.
        new Splash.FallbackRunnable(null).run();
    }

    /** Taps Next on a new Splash with the two first-run steps recorded or not. */
    static String nextScreen(boolean overlayStepDone, boolean notificationStepDone) {
        Splash splash = start();
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so the tap that follows sees the new flags.
        splash.prefs.edit().putBoolean("_first_Perm1", overlayStepDone)
                .putBoolean("second_Perm2", notificationStepDone).apply();
        return nextScreen(splash);
    }

    @Test
    public void nextWithoutAdFollowsTheFirstRunSteps() {
        assertEquals(PermissionScreen1.class.getName(), nextScreen(false, false));
        assertEquals(LockSettingPreference.class.getName(), nextScreen(true, true));
        assertEquals(PermissionScreen2.class.getName(), nextScreen(true, false));
        // The overlay grant stays set for the rest of this test, so from here on the first step
        // counts as done even when its flag is false.
        ShadowSettings.setCanDrawOverlays(true);
        assertEquals(LockSettingPreference.class.getName(), nextScreen(false, true));

        String listeners = "enabled_notification_listeners";
        Activity any = start();
        // The setting holds a colon-separated list of listener components. Another app's listener
        // alone does not count, but adding this package's LockNotificationListening does, even
        // with second_Perm2 false.
        Settings.Secure.putString(any.getContentResolver(), listeners, "other.app/other.app.Listener");
        assertEquals(PermissionScreen2.class.getName(), nextScreen(true, false));
        Settings.Secure.putString(any.getContentResolver(), listeners,
                "other.app/other.app.Listener:" + any.getPackageName() + "/.service.LockNotificationListening");
        assertEquals(LockSettingPreference.class.getName(), nextScreen(true, false));
    }

    @Test
    public void nextWithAnAdShowsItThenMovesOnWhenItIsDismissed() {
        Splash splash = start();
        FullScreenAd ad = new FullScreenAd();
        // The load callback is called directly with a bare ad object, so no ad ever has to fill.
        new AdLoadCallback(splash).onLoaded(ad);
        assertEquals(R.drawable.next_btn_ad, backgroundOf(splash.nextButton));
        assertEquals(View.INVISIBLE, splash.mainImage.getVisibility());

        assertEquals(PermissionScreen1.class.getName(), nextScreen(splash));
        assertNull(splash.interstitialAd);

        // Restoring the ad and then reporting that it failed to show must clear the reference
        // again.
        splash.interstitialAd = ad;
        ((AdDismissCallback) ad.contentCallback).onAdFailedToShowFullScreenContent();
        assertNull(splash.interstitialAd);
    }
}

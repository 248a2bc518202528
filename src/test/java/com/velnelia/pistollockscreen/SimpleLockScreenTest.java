/*
 * Checks the plain lock screen: it shows over other apps with its clock and banner, stays in
 * front, and unlocks when the pistol image is tapped. Every test gets a 250 ms clip for any media
 * source. open writes the _Sound preference before building the activity. With sound on, the
 * unlock waits for the clip; with sound off, it waits for the animation's last frame.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velnelia.pistollockscreen.LockScreenChecks.assertOverlayWithClockAndBanner;
import static com.velnelia.pistollockscreen.LockScreenChecks.assertStaysInFront;
import static com.velnelia.pistollockscreen.LockScreenChecks.advance;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LockScreenChecks.TaskMover.class)
public class SimpleLockScreenTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /**
     * The flag is committed before the activity is built, so the screen sees the requested sound
     * setting from the start.
     */
    static ActivityController<SimpleLockScreen> open(boolean sound) {
        PreferenceManager.getDefaultSharedPreferences(org.robolectric.RuntimeEnvironment.getApplication())
                .edit().putBoolean("_Sound", sound).commit();
        return Robolectric.buildActivity(SimpleLockScreen.class).setup();
    }

    @Test
    public void showsOverOtherAppsWithTheClockAndStays() {
        ActivityController<SimpleLockScreen> controller = open(true);
        SimpleLockScreen lock = controller.get();
        ShadowLegacyTypeface font = Shadow.extract(lock.timeView.getTypeface());
        assertEquals("HelveticaNeue-Thin.otf", font.getFontDescription().getFamilyName());
        assertOverlayWithClockAndBanner(lock, lock.timeView, lock.dateView, lock.adView);
        assertStaysInFront(controller);
        controller.stop().destroy();
        // Leaving without an unlock keeps lockEnabled set, while the unlock in the next test
        // clears it.
        assertTrue(MyApplication.lockEnabled);
    }

    @Test
    public void tappingThePistolShootsAndUnlocks() {
        ActivityController<SimpleLockScreen> controller = open(true);
        SimpleLockScreen lock = controller.get();
        lock.rootLayout.findViewById(R.id.zipImageView1).performClick();
        assertTrue(lock.animation.isRunning());
        assertTrue(lock.mediaPlayer.isPlaying());
        advance(250);
        assertEquals(1, lock.mode);
        assertTrue(lock.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(MyApplication.lockEnabled);

        lock = open(true).get();
        // EMULATE makes the shadow player act like a real one on calls made in the wrong state,
        // instead of throwing, so that repeated taps can be tested.
        shadowOf(lock.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        lock.rootLayout.findViewById(R.id.zipImageView1).performClick();
        lock.rootLayout.findViewById(R.id.zipImageView1).performClick();
        // Two quick taps leave the player stopped, and 250 ms later the screen is still open. A
        // third tap plays the shot again.
        assertFalse(lock.mediaPlayer.isPlaying());
        advance(250);
        assertFalse(lock.isFinishing());
        lock.rootLayout.findViewById(R.id.zipImageView1).performClick();
        assertTrue(lock.mediaPlayer.isPlaying());
    }

    @Test
    public void withSoundOffThePistolUnlocksOnTheAnimationsLastFrame() {
        SimpleLockScreen lock = open(false).get();
        lock.rootLayout.findViewById(R.id.zipImageView1).performClick();
        advance(150);
        assertFalse(lock.isFinishing());
        // With sound off the unlock follows the animation. It has not happened at 150 ms, and by
        // 750 ms the third frame, index 2, is showing and the screen is finishing.
        advance(600);
        assertEquals(lock.animation.getFrame(2), lock.animation.getCurrent());
        assertEquals(1, lock.mode);
        assertTrue(lock.isFinishing());
    }
}

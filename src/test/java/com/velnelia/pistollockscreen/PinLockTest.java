/*
 * Types PINs on the PIN pad by clicking its digit keys. It checks the boxes, labels, saved PIN and
 * unlock behaviour of both the PIN setup screen and the PIN lock screen. Both screens hold the pad
 * in a ViewPager: during setup it is the first child, and on the lock screen it is the adapter's
 * first page, while the pager opens on the slider. Timed steps are moved forward with
 * LockScreenChecks.advance, and every test runs with fixed screen qualifiers and the TaskMover
 * shadow.
 */
package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.velnelia.pistollockscreen.LockScreenChecks.assertOverlayWithClockAndBanner;
import static com.velnelia.pistollockscreen.LockScreenChecks.assertStaysInFront;
import static com.velnelia.pistollockscreen.LockScreenChecks.advance;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.pinlock.PinEntryView;
import app.pinlock.SliderView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = LockScreenChecks.TaskMover.class)
public class PinLockTest {
    /**
     * Indexed by digit, so KEYS[d] is the key that enters d, and the entries must stay in order
     * from zero to nine.
     */
    static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /**
     * Each character must be a decimal digit, because digit - '0' maps '7' to index 7.
     */
    static void type(PinEntryView pad, String digits) {
        for (char digit : digits.toCharArray()) {
            pad.findViewById(KEYS[digit - '0']).performClick();
        }
    }

    /**
     * Joins the four boxes with "|", so an empty pad reads "|||" and a pad with 12 typed reads
     * "1|2||".
     */
    static String boxes(PinEntryView pad) {
        return pad.digitBox1.getText() + "|" + pad.digitBox2.getText() + "|" + pad.digitBox3.getText()
                + "|" + pad.digitBox4.getText();
    }

    static int backgroundOf(EditText box) {
        return shadowOf(box.getBackground()).getCreatedFromResId();
    }

    static PinEntryView setupPad() {
        SetPinCodeActivity screen = Robolectric.buildActivity(SetPinCodeActivity.class).setup().get();
        ViewPager pager = screen.findViewById(R.id.myViewPager);
        return (PinEntryView) pager.getChildAt(0);
    }

    @Test
    public void settingAPinAsksForItTwiceThenSavesIt() {
        PinEntryView pad = setupPad();
        type(pad, "2580");
        // A full entry stays on screen for 350 ms. At 349 ms the digits are still there, and one
        // millisecond later the pad clears and asks for the PIN again.
        advance(349);
        assertEquals("2|5|8|0", boxes(pad));
        advance(1);
        assertEquals("Enter Passcode Again", pad.passcodeLabel.getText().toString());
        assertEquals("|||", boxes(pad));

        type(pad, "2581");
        advance(350);
        // A confirmation that differs resets the pad to the first entry with an error label, so
        // the PIN must then be typed twice more.
        assertEquals("Wrong passcode try again", pad.passcodeLabel.getText().toString());
        assertEquals("|||", boxes(pad));

        type(pad, "2580");
        advance(350);
        // The matching confirmation saves the PIN and finishes the screen at once, since the
        // asserts follow the typing with no wait.
        type(pad, "2580");
        Activity screen = (Activity) pad.context;
        assertEquals("2580", PreferenceManager.getDefaultSharedPreferences(screen).getString("_PinCode", null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void eachKeyEntersItsOwnDigit() {
        PinEntryView pad = setupPad();
        for (int digit = 0; digit <= 9; digit++) {
            pad.findViewById(KEYS[digit]).performClick();
            assertEquals(String.valueOf(digit), pad.digitBox1.getText().toString());
            // Cancel after each key empties the pad, so every digit lands in the first box.
            pad.findViewById(R.id.cancel).performClick();
        }
    }

    @Test
    public void digitsFillTheBoxesInOrderAndCancelClearsTheLast() {
        PinEntryView pad = setupPad();
        // Cancel on an empty pad leaves the count at zero. The extra cancel later, followed by
        // "45" landing in boxes one and two, shows the count never drops below zero.
        pad.findViewById(R.id.cancel).performClick();
        assertEquals(0, pad.digitCount);
        type(pad, "123");
        assertEquals("1|2|3|", boxes(pad));
        assertEquals(R.drawable.pin_step_on, backgroundOf(pad.digitBox3));

        pad.findViewById(R.id.cancel).performClick();
        assertEquals("1|2||", boxes(pad));
        assertEquals(R.drawable.pin_step_off, backgroundOf(pad.digitBox3));
        pad.findViewById(R.id.cancel).performClick();
        pad.findViewById(R.id.cancel).performClick();
        assertEquals("|||", boxes(pad));
        assertEquals(R.drawable.pin_step_off, backgroundOf(pad.digitBox1));
        pad.findViewById(R.id.cancel).performClick();
        type(pad, "45");
        assertEquals("4|5||", boxes(pad));
    }

    @Test
    public void pinLockScreenShowsOverOtherAppsWithTheClockAndStays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        ActivityController<PinLockScreenActivity> controller =
                Robolectric.buildActivity(PinLockScreenActivity.class).setup();
        PinLockScreenActivity lock = controller.get();
        assertTrue(Constant.isLockMode);
        ViewPager pager = lock.rootLayout.findViewById(R.id.myViewPager);
        // The lock screen opens on page 1, the slider, rather than on the PIN pad.
        assertEquals(1, pager.getCurrentItem());

        SliderView slider = lock.pagerAdapter.slider;
        assertEquals("Slide to unlock", ((android.widget.TextView) slider.findViewById(R.id.slide)).getText());
        assertOverlayWithClockAndBanner(lock, slider.timeLabel, slider.dateLabel, lock.adView);
        assertStaysInFront(controller);
        controller.stop().destroy();
        // Stopping and destroying without an unlock leaves lockEnabled set, and the player ends in
        // the END state, the state that follows release().
        assertTrue(MyApplication.lockEnabled);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(lock.mediaPlayer).getState());
    }

    @Test
    public void rightPinUnlocksWithTheShotAndWrongPinStays() {
        ActivityController<PinLockScreenActivity> controller =
                Robolectric.buildActivity(PinLockScreenActivity.class).setup();
        PinLockScreenActivity lock = controller.get();
        PinEntryView pad = (PinEntryView) lock.pagerAdapter.pages.get(0);
        type(pad, "4321");
        // A wrong PIN clears the boxes and keeps the lock screen open.
        assertEquals("|||", boxes(pad));
        assertFalse(lock.isFinishing());

        // With no PIN stored, this test expects 1234 to unlock. No media info provider is set at
        // this point, and the unlock finishes without waiting.
        type(pad, "1234");
        assertTrue(lock.animation.isRunning());
        assertEquals(1, lock.mode);
        assertTrue(lock.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(MyApplication.lockEnabled);

        // Once a 250 ms clip is available, entering the stored PIN 7777 plays the shot, and the
        // screen finishes only after those 250 ms have passed.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        PreferenceManager.getDefaultSharedPreferences(lock).edit().putString("_PinCode", "7777").commit();
        lock = Robolectric.buildActivity(PinLockScreenActivity.class).setup().get();
        type((PinEntryView) lock.pagerAdapter.pages.get(0), "7777");
        assertTrue(lock.mediaPlayer.isPlaying());
        assertFalse(lock.isFinishing());
        advance(250);
        assertEquals(1, lock.mode);
        assertTrue(lock.isFinishing());
    }
}

package com.velnelia.pistollockscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void appStartsOnSplashAndShowsNextWhenNoAdFills() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(null, splash.interstitialAd);
        assertEquals(R.drawable.next_btn, shadowOf(splash.nextButton.getBackground()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, splash.mainImage.getVisibility());
    }
}

/*
 * When the MediaPlayer it is set on finishes playback, this reaches the PinLockScreenActivity
 * through the given PagerListener, increments the activity's mode counter and finishes the
 * activity.
 */
package app.lockscreen.ui;

import android.media.MediaPlayer;

import com.velnelia.pistollockscreen.PinLockScreenActivity;
import com.velnelia.pistollockscreen.PinLockScreenActivity.PagerListener;

public final class PinLockCompletionListener
implements MediaPlayer.OnCompletionListener {

    public final PagerListener owner;

    public PinLockCompletionListener(
            final PagerListener pagerListener) {
        this.owner = pagerListener;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        final PinLockScreenActivity activity = this.owner.activity;
        activity.mode++;
        activity.finish();
    }
}

/*
 * When the MediaPlayer it is set on finishes playback, increments the SimpleLockScreen's mode
 * counter and finishes that activity. AnimationClickListener sets it again on each click that
 * finds a player.
 */
package app.lockscreen.ui;

import android.media.MediaPlayer;

import com.velnelia.pistollockscreen.SimpleLockScreen;

public final class SimpleLockCompletionListener
implements MediaPlayer.OnCompletionListener {

    public final SimpleLockScreen activity;

    public SimpleLockCompletionListener(
            final SimpleLockScreen simpleLock) {
        this.activity = simpleLock;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        activity.mode++;
        activity.finish();
    }
}

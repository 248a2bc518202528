package app.lockscreen.ui;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import com.velnelia.pistollockscreen.SimpleLockScreen;

/**
 * Click on the simple lock screen: plays the animation and closes the screen after the sound or
 * the last frame.
 */
public final class AnimationClickListener
implements android.view.View.OnClickListener {

    public final SimpleLockScreen simpleLockScreen;

    public AnimationClickListener(
            final SimpleLockScreen activity) {
        this.simpleLockScreen = activity;
    }

    @Override
    public final void onClick(View view) {
        SimpleLockScreen activity = this.simpleLockScreen;
        activity.animation.start();
        MediaPlayer mp = activity.mediaPlayer;
        // A second click while sound plays pauses it and rewinds it, so that a later click plays it
        // again; the completion listener is set again on every click.
        if (mp != null) {
            if (mp.isPlaying()) {
                activity.mediaPlayer.pause();
                activity.mediaPlayer.seekTo(0);
            } else {
                activity.mediaPlayer.start();
            }
            activity.mediaPlayer.setOnCompletionListener(new SimpleLockCompletionListener(activity));
        } else {
            // Without a player, the screen closes once the animation reaches its last frame,
            // checked every 300 ms.
            AnimationDrawable animation = activity.animation;
            Handler handler = new Handler();
            AnimationFrameWaiter frameChecker = new AnimationFrameWaiter(activity, animation);
            handler.postDelayed(frameChecker, 300);
        }
    }
}

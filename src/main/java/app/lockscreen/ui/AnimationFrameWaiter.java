/*
 * Checks, 300 ms after being posted, whether the AnimationDrawable shows its final frame,
 * comparing the drawables by reference. Until it does, it schedules a fresh copy of itself. Once
 * it does, it increments the activity's mode counter and finishes the activity.
 */
package app.lockscreen.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import com.velnelia.pistollockscreen.SimpleLockScreen;

public final class AnimationFrameWaiter
implements Runnable {

    public final SimpleLockScreen activity;
    public final AnimationDrawable animation;

    public AnimationFrameWaiter(
            final SimpleLockScreen activity,
            final AnimationDrawable animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void run() {
        // Poll until the animation reaches its last frame, then close the screen
        if (animation.getCurrent() != animation.getFrame(animation.getNumberOfFrames() - 1)) {
            // The no-argument Handler binds to the current thread's looper, so each recheck runs
            // on the same thread as this one.
            Handler handler = new Handler();
            AnimationFrameWaiter frameChecker = new AnimationFrameWaiter(activity, animation);
            handler.postDelayed(frameChecker, 300);
        } else {
            activity.mode++;
            activity.finish();
        }
    }
}

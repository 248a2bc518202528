/*
 * Shows a PIN lock screen as an overlay view added through the window manager, with its pages in a
 * view pager that report back through pageListener. onCreate picks the window type and flags by
 * API level, inflates the layout into rootLayout, adds it as an overlay, and then prepares the
 * shot animation, the optional sound and a banner ad that is requested on the first global layout.
 * Every closing path goes through finish(), and onDestroy reads mode to set
 * MyApplication.lockEnabled before it removes the overlay. onResume registers the slider's
 * time-tick receiver and onPause unregisters it; onPause also moves the task back to the front
 * unless LockNotificationListening.keepInBackground is set.
 */
package com.velnelia.pistollockscreen;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import clock.ClockUpdater;
import clock.TimeTickReceiver;

import app.lockscreen.ui.LockPreferences;
import app.lockscreen.ui.PageListener;
import app.lockscreen.ui.PinLockCompletionListener;
import app.pinlock.PinPagerAdapter;
import app.pinlock.SliderView;

import com.velnelia.pistollockscreen.service.LockNotificationListening;

import androidx.appcompat.app.AppCompatActivity;

public class PinLockScreenActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the running activity, so code outside it can reach the current lock
     * screen through a static field.
     */
    @SuppressLint("StaticFieldLeak")
    public static PinLockScreenActivity instance;
    public RelativeLayout rootLayout;
    public WindowManager windowManager;
    /**
     * Reset to 0 in onCreate and raised only by the PIN unlock path when sound is off; onDestroy
     * sets lockEnabled to true while it is 0 and to false otherwise.
     */
    public int mode = 0;
    @SuppressLint("StaticFieldLeak")
    public AnimationDrawable animation;
    public MediaPlayer mediaPlayer;
    public PinPagerAdapter pagerAdapter;
    /**
     * Guards loadAd, which the global layout listener can call on every layout pass, so that at
     * most one banner request is made per activity.
     */
    public boolean adRequested = false;
    /**
     * Slide up and slide success both finish without touching mode, so onDestroy sets lockEnabled
     * to true for them; OnShow plays the shot.
     */
    public PagerListener pageListener = new PagerListener(this) {
        @Override
        public void OnSlideUp(View v) {
            finish();
        }

        @Override
        public void OnSlideSuccess(View v) {
            finish();
        }

        @Override
        public void OnShow(View v) {

            // animation is assigned in onCreate before the adapter that receives this listener is
            // built, so pages calling OnShow find it set.
            animation.start();

            if (null != mediaPlayer)
                mediaPlayer.start();
        }
    };
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * The lock screen's side of its pages: a right PIN unlocks it.
     */
    public abstract static class PagerListener implements PageListener {
        /**
         * Gives the unlock path access to the activity's mediaPlayer, mode and finish().
         */
        public final PinLockScreenActivity activity;

        public PagerListener(PinLockScreenActivity activity) {
            this.activity = activity;
        }

        /**
         * Shows the shot, then closes the screen with mode raised: when the sound ends, or at once
         * with sound off.
         */
        public void onPinUnlocked() {
            // Passing null is accepted here because OnShow ignores its view argument.
            OnShow(null);
            if (null != activity.mediaPlayer) {
                // The completion listener is attached after OnShow has already started playback.
                activity.mediaPlayer.setOnCompletionListener(new PinLockCompletionListener(this));
            } else {
                // mode must rise before finish so that the later onDestroy sees a non-zero value.
                // For example, a right PIN with sound off makes mode 1, and onDestroy then sets
                // lockEnabled to false.
                activity.mode++;
                activity.finish();
            }
        }
    }

    /**
     * Requests one anchored adaptive banner whose width in dp comes from the container, or from
     * the window when the container is not measured yet.
     */
    public static void loadAd(PinLockScreenActivity activity) {

        if (activity.adRequested) {
            return;
        }

        // Set before any request is sent, so layout passes during loading do not request again;
        // nothing here resets it, so a failed load is not retried.
        activity.adRequested = true;
        activity.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        // Both branches fill bounds, so the fallback below always has a width to use.
        WindowMetrics windowMetrics = null;
        Rect bounds = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            bounds = windowMetrics.getBounds();
        } else {
            bounds = new Rect();
            activity.getWindowManager().getDefaultDisplay().getRectSize(bounds);
        }
        float widthPixels = activity.adContainer.getWidth();

        // Container not measured yet: use the window width instead
        if (widthPixels == 0) {

            // Below API 30, bounds comes from the default display's size.
            widthPixels = bounds.width();
        }

        float density = activity.getResources().getDisplayMetrics().density;
        // Converts pixels to dp, and the cast truncates. For example, 1080 px at density 2.75
        // gives 392.7, which becomes 392.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        // The size and the unit id are both set before loadAd, because the banner needs them
        // before it can load.
        activity.adView.setAdSize(adSize);

        AdRequest adRequest = new AdRequest.Builder().build();
        activity.adView.loadAd(adRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams localLayoutParams = null;

        // The overlay window type and flags depend on the platform version
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // API 23 to 25: a toast-type window that also dismisses the keyguard and shows when
            // the device is locked.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // API 26 only: an application overlay that keeps FLAG_SHOW_WHEN_LOCKED but drops
            // FLAG_DISMISS_KEYGUARD.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // API 27 and up: an application overlay with only FLAG_LAYOUT_IN_SCREEN.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            // Any level not matched above, that is below API 23, uses the system-error window type
            // with the keyguard flags.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, lets the overlay draw into a display cutout on the short edges.
            localLayoutParams.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        // rootLayout is added through this manager, and onDestroy removes it through the same one.
        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Service.WINDOW_SERVICE);


        rootLayout = new RelativeLayout(getBaseContext());
        // The same parameters are also applied to the activity's own window, besides the overlay
        // view.
        getWindow().setAttributes(localLayoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        View.inflate(this, R.layout.activity_main, rootLayout);
        // The lock UI lives in this overlay rather than in the activity's content view, so it
        // stays until onDestroy removes it.
        windowManager.addView(rootLayout, localLayoutParams);

        // Shared flag: it is set to true here and to false by SetPinCodeActivity.
        Constant.isLockMode = true;
        ImageView imageView1 = rootLayout.findViewById(R.id.zipImageView1);
        imageView1.setBackgroundResource(R.drawable.move);
        // This cast holds only while R.drawable.move is an AnimationDrawable; otherwise it throws
        // ClassCastException.
        animation = (AnimationDrawable) imageView1.getBackground();
        instance = PinLockScreenActivity.this;
        mode = 0;


        // onPause and onResume read pagerAdapter.slider, so the adapter has to exist before the
        // first resume.
        pagerAdapter = new PinPagerAdapter(this, pageListener);
        ViewPager mViewPager = rootLayout.findViewById(R.id.myViewPager);
        mViewPager.setAdapter(pagerAdapter);
        // Opens on index 1, so a page stays reachable on each side.
        mViewPager.setCurrentItem(1);

        // With sound off, mediaPlayer stays null; every use checks for null, and the unlock path
        // then closes at once.
        if (LockPreferences.isSoundOn(this)) {
            mediaPlayer = MediaPlayer.create(this,
                    R.raw.bullet_shot);
        }

        adContainer = rootLayout.findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adContainer.addView(adView);

        ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
        // This listener is not removed and fires on every layout; adRequested keeps it to a single
        // request.
        viewTreeObserver.addOnGlobalLayoutListener(() -> {

            loadAd(PinLockScreenActivity.this);
        });

        // Hides the navigation bar; with sticky immersive mode it reappears only for a moment
        // after an edge swipe.
        rootLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (null != adView) {

            adView.destroy();
        }

        try {
            // mode 0 means the screen closed by sliding or was destroyed some other way, so the
            // lock stays enabled; a raised mode means a PIN unlock.
            if (mode == 0)
                MyApplication.lockEnabled = true;
            else
                MyApplication.lockEnabled = false;

            // Errors here, such as a view that is no longer attached, are printed instead of
            // crashing during teardown.
            windowManager.removeView(rootLayout);
            rootLayout.removeAllViews();

            if (null != mediaPlayer)
                mediaPlayer.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {

        super.onPause();

        if (null != adView) {

            adView.pause();
        }

        // The lock flag is set to true on every pause, whatever mode holds.
        MyApplication.lockEnabled = true;
        SliderView slider = pagerAdapter.slider;
        // The receiver is unregistered through the slider's context, matching its registration in
        // onResume, and then nulled, so repeated pauses do not unregister it twice.
        if (slider.timeReceiver != null) {
            slider.getContext().unregisterReceiver(slider.timeReceiver);
            slider.timeReceiver = null;
        }
        // Bring the lock screen back to the front
        if (!LockNotificationListening.keepInBackground) {
            ActivityManager activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // moveTaskToFront needs the REORDER_TASKS permission.
            activityManager.moveTaskToFront(getTaskId(), 0);
        }
    }

    @Override
    public final void onResume() {

        if (null != adView) {

            adView.resume();
        }

        MyApplication.lockEnabled = true;
        SliderView slider = pagerAdapter.slider;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        // A new receiver is made on every resume; the onPause pairing keeps just one registered at
        // a time.
        slider.timeReceiver = new TimeTickReceiver(slider.timeLabel, slider.dateLabel);
        slider.context.registerReceiver(slider.timeReceiver, filter);
        // ACTION_TIME_TICK arrives only when the minute changes, so the labels are filled at once
        // here.
        new ClockUpdater(slider.timeLabel, slider.dateLabel).update();
        super.onResume();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key must not close the lock screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // Only the back key is swallowed; every other key keeps the default handling.
        return super.onKeyDown(keyCode, event);

    }
}

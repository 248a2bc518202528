/*
 * Shows a lock screen without a PIN as an overlay, with the same version-dependent window setup,
 * ad loading and teardown as the PIN lock screen. Its own time and date labels are filled at once
 * in onResume and then kept current by a TimeTickReceiver that is registered on resume and
 * unregistered on pause. A tap on the image goes to AnimationClickListener, which receives this
 * activity and so its public animation, mediaPlayer and mode fields. onDestroy sets
 * MyApplication.lockEnabled to true while mode is 0 and to false otherwise, then removes the
 * overlay and frees the sound.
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
import android.graphics.Typeface;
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
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import clock.ClockUpdater;
import clock.TimeTickReceiver;

import app.lockscreen.ui.AnimationClickListener;
import app.lockscreen.ui.LockPreferences;

import com.velnelia.pistollockscreen.service.LockNotificationListening;

import androidx.appcompat.app.AppCompatActivity;

public class SimpleLockScreen extends AppCompatActivity {

    @SuppressLint("StaticFieldLeak")
    public static SimpleLockScreen instance;
    /**
     * Set to 0 in onCreate; nothing in this class raises it, and onDestroy reads it to set
     * lockEnabled.
     */
    public int mode = 0;
    public RelativeLayout rootLayout;
    public WindowManager windowManager;
    public TextView timeView;
    public TextView dateView;
    /**
     * Replaced on each resume and unregistered on each pause, so registrations stay paired with
     * the lifecycle.
     */
    public TimeTickReceiver timeReceiver;
    public AnimationDrawable animation;
    public MediaPlayer mediaPlayer;
    public boolean adRequested = false;
    public AdView adView;
    public FrameLayout adContainer;

    /**
     * Requests one anchored adaptive banner; the width in dp comes from the container, or from the
     * window before the container has been measured.
     */
    public static void loadAd(SimpleLockScreen activity) {

        if (activity.adRequested) {
            return;
        }

        // The flag is set before sending, so repeated layout callbacks during loading send nothing
        // more.
        activity.adRequested = true;
        activity.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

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
        // Truncating conversion to dp: for example, 720 px at density 2.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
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

            // API 23 to 25: a toast-type window with the keyguard flags.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // API 26 only: an application overlay that keeps show-when-locked.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // API 27 and up: an application overlay with layout-in-screen only.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
        } else {
            // Levels below API 23 fall through to the system-error window type.
            localLayoutParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED,
                    PixelFormat.TRANSLUCENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and up, content may extend into short-edge cutouts.
            localLayoutParams.layoutInDisplayCutoutMode |= WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        windowManager = (WindowManager) getApplicationContext()
                .getSystemService(Service.WINDOW_SERVICE);


        rootLayout = new RelativeLayout(getBaseContext());
        getWindow().setAttributes(localLayoutParams);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(Color.BLACK);
        }

        View.inflate(this, R.layout.activity_simple_lock, rootLayout);
        // The UI is shown in this overlay view, so onDestroy has to remove it through the same
        // window manager.
        windowManager.addView(rootLayout, localLayoutParams);

        instance = SimpleLockScreen.this;
        mode = 0;
        timeView = rootLayout.findViewById(R.id.tvTime);
        dateView = rootLayout.findViewById(R.id.tvDate);
        // createFromAsset throws a RuntimeException if this font file is not in the assets.
        Typeface font = Typeface.createFromAsset(getAssets(),
                "HelveticaNeue-Thin.otf");

        timeView.setTypeface(font);
        ImageView imageView1 = rootLayout.findViewById(R.id.zipImageView1);
        imageView1.setBackgroundResource(R.drawable.move);
        animation = (AnimationDrawable) imageView1.getBackground();

        // When sound is off, mediaPlayer stays null, and onDestroy checks for null before
        // releasing it.
        if (LockPreferences.isSoundOn(this)) {
            mediaPlayer = MediaPlayer.create(this,
                    R.raw.bullet_shot);
        }
        // The listener is handed this activity, so it can reach the animation and mediaPlayer set
        // just above.
        imageView1.setOnClickListener(new AnimationClickListener(this));

        adContainer = rootLayout.findViewById(R.id.ad_view_container);
        adView = new AdView(this);
        adContainer.addView(adView);

        ViewTreeObserver viewTreeObserver = adContainer.getViewTreeObserver();
        // Fires on each layout pass; adRequested cuts it down to one request.
        viewTreeObserver.addOnGlobalLayoutListener(() -> {

            loadAd(SimpleLockScreen.this);
        });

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
            // Same rule as the PIN screen: mode 0 keeps the lock enabled and any other value
            // disables it.
            if (mode == 0)
                MyApplication.lockEnabled = true;
            else
                MyApplication.lockEnabled = false;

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

        // Skipped when no receiver has been registered yet.
        if (null != timeReceiver)
            unregisterReceiver(timeReceiver);

        MyApplication.lockEnabled = true;

        // Bring the lock screen back to the front
        if (!LockNotificationListening.keepInBackground) {
            ActivityManager activityManager = (ActivityManager) getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Pulls this task back to the front while keepInBackground is false; the call needs
            // the REORDER_TASKS permission.
            activityManager.moveTaskToFront(getTaskId(), 0);
        }

    }

    @Override
    public final void onResume() {

        if (null != adView) {

            adView.resume();
        }

        MyApplication.lockEnabled = true;
        // Fills the labels at once, because a time tick comes only at the next minute change.
        new ClockUpdater(timeView, dateView).update();

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_TICK);
        timeReceiver = new TimeTickReceiver(
                timeView, dateView);
        // Registered on the activity itself, matching unregisterReceiver in onPause.
        registerReceiver(timeReceiver, filter);
        super.onResume();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key must not close the lock screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning here, without calling super, keeps the default back handling from running.
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }
}

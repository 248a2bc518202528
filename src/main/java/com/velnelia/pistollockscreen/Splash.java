/*
 * Shows a full-screen splash while a full-screen ad loads, then waits for the user to go on
 * through the next button. A delayed FallbackRunnable runs after 5 seconds; if interstitialAd is
 * still null by then, it shows the next button's image and hides the main image. The button's
 * clicks go to a PermissionClickListener built with this activity and the value 1.
 * checkOverlayPermission returns true only on API 23 and up while drawing over other apps is not
 * allowed.
 */
package com.velnelia.pistollockscreen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;

import app.lockscreen.ui.AdLoadCallback;
import app.lockscreen.ui.PermissionClickListener;

import ads.FullScreenAd;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class Splash extends AppCompatActivity {
    @SuppressLint("StaticFieldLeak")
    public ImageView nextButton;
    public GifImageView mainImage;
    public SharedPreferences prefs;
    public FullScreenAd interstitialAd;
    public Handler handler;
    /**
     * Kept so that onDestroy can cancel the delayed post.
     */
    public FallbackRunnable fallbackTask;

    public static final class FallbackRunnable implements Runnable {
        /**
         * A weak reference, so a pending post does not keep a destroyed splash in memory; run
         * checks for null and for finishing before it touches any views.
         */
        public final WeakReference<Splash> activityRef;

        public FallbackRunnable(Splash activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public final void run() {

            Splash activity = activityRef.get();

            if (activity == null || activity.isFinishing()) {
                return;
            }

            // No ad arrived in time: show the next button instead
            if (activity.interstitialAd == null) {

                activity.nextButton.setBackgroundResource(R.drawable.next_btn);
                activity.mainImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        AdRequest adRequest =
                new AdRequest.Builder().build();
        FullScreenAd.load(this, "YOUR_SPLASH_AD_UNIT_ID",
                adRequest, new AdLoadCallback(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.black));
        }

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {

            // On API 28 and up, the window may extend beyond the screen decorations and into
            // cutouts.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        prefs = getSharedPreferences("PermissionPreference", MODE_PRIVATE);
        handler = new Handler();
        fallbackTask = new FallbackRunnable(this);
        // Runs the fallback 5000 ms after creation, on the main thread's handler.
        handler.postDelayed(fallbackTask, 5000);

        nextButton = findViewById(R.id.button_next);
        mainImage = findViewById(R.id.mainImageView);

        nextButton.setOnClickListener(new PermissionClickListener(this,1));
    }

    @Override
    public final void onDestroy() {
        // Cancels the fallback if it has not run yet, so it does not fire after the splash is
        // gone.
        handler.removeCallbacks(fallbackTask);
        super.onDestroy();
    }

    /**
     * Below API 23 there is no overlay check to make, so the method records _first_Perm1 as true
     * and reports that no permission is needed.
     */
    public final boolean checkOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(Splash.this)) {
                return true;
            } else
                return false;
        } else {
            SharedPreferences.Editor ed = prefs.edit();
            ed.putBoolean("_first_Perm1", true);
            // apply writes the preference asynchronously, so the method returns without waiting
            // for the write.
            ed.apply();
            return false;
        }
    }
}

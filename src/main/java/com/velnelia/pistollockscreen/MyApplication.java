package com.velnelia.pistollockscreen;

import android.app.Application;

import app.lockscreen.ui.AppFlagCallback;

import com.google.android.gms.ads.MobileAds;

public class MyApplication extends Application {
    /**
     * Set by the lock screens while they show; an unlock clears it.
     */
    public static boolean lockEnabled = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Ads start initialising once per process, before any activity is created. AppFlagCallback
        // receives the completion.
        MobileAds.initialize(this, new AppFlagCallback());
    }
}

/*
 * Stand-in for the ad network's set-up: there is no network to set up, so it only reports
 * completion on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import callbacks.CompletionCallback;

public final class MobileAds {
    public static CompletionCallback initCallback;

    public static void initialize(Context context, CompletionCallback callback) {
        initCallback = callback;
        new Handler(Looper.getMainLooper()).post(callback::onComplete);
    }
}

/*
 * Stand-in for the ad network's banner size: keeps the width that the banner was asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    /**
     * The adaptive banner size for a container widthDp wide.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        // Keeps width only; the library also computes a height.
        return new AdSize(widthDp);
    }
}

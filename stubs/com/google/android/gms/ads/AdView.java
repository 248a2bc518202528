/*
 * Stand-in for the ad network's banner view: no ad network is reached here, so every request is
 * answered like a banner with no fill, and the frame stays empty.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public int requestCount;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Only counted and logged; the library fetches an ad.
     */
    public void loadAd(AdRequest request) {
        requestCount++;
        Log.i("Ads", "Banner " + adUnitId + " failed to load: no fill");
    }

    public void destroy() {
        removeAllViews();
    }

    public void pause() {
    }

    public void resume() {
    }
}

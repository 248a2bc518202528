/*
 * Stand-in for the ad network's interstitial: no ad network is reached here, so a load is
 * answered with no fill; an ad that a caller holds reports itself shown, then dismissed.
 */
package ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcore.LoadFailure;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenAd {
    public FullScreenContentCallback contentCallback;

    public static void load(Context context, String adUnitId, AdRequest request, AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onLoadFailed(new LoadFailure("No fill for " + adUnitId)));
    }

    public void setContentCallback(FullScreenContentCallback contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}

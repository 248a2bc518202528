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
import androidx.fragment.app.s_2;
import c2.AdRequest;

public class FullScreenAd {
    public s_2 contentCallback;

    public static void b(Context context, String adUnitId, AdRequest request, AdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onLoadFailed(new LoadFailure("No fill for " + adUnitId)));
    }

    public void setContentCallback(s_2 contentCallback) {
        this.contentCallback = contentCallback;
    }

    public void show(Activity activity) {
        if (contentCallback != null) {
            contentCallback.m();
            contentCallback.f();
        }
    }
}

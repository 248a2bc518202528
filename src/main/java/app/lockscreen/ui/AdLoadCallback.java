/*
 * Receives the splash screen's ad load result. On success it stores the ad, switches the next
 * button to its ad background and attaches an AdDismissCallback, which routes onward once the ad
 * closes. On failure it clears the ad, so the next button navigates directly. Both paths hide
 * mainImage.
 */
package app.lockscreen.ui;

import android.util.Log;
import android.view.View;

import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.Splash;

import adcore.LoadFailure;
import ads.AdLoadListener;
import ads.FullScreenAd;

public final class AdLoadCallback extends AdLoadListener {
	public final Splash activity;

	@Override
	public final void onLoaded(Object interstitialAd) {
		// The loaded object must be a FullScreenAd, or this cast throws.
		activity.interstitialAd = (FullScreenAd) interstitialAd;
		Log.i("TAG", "onAdLoaded");
		activity.nextButton.setBackgroundResource(R.drawable.next_btn_ad);
		activity.mainImage.setVisibility(View.INVISIBLE);

		activity.interstitialAd.setContentCallback(new AdDismissCallback(this));
	}

	@Override
	public final void onLoadFailed(LoadFailure loadAdError) {
		Log.i("TAG", loadAdError.message);
		activity.interstitialAd = null;
		activity.nextButton.setBackgroundResource(R.drawable.next_btn);
		activity.mainImage.setVisibility(View.INVISIBLE);
	}

	public AdLoadCallback(Splash activity) {
		this.activity = activity;
	}
}

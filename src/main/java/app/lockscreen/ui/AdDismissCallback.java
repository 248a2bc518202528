/*
 * Reacts to the splash screen's full-screen ad. Every callback clears the activity's stored ad,
 * and dismissal also moves on to the next screen. The route is tried in order: the first
 * permission screen if _first_Perm1 is unset and checkOverlayPermission returns true, the settings
 * screen if second_Perm2 is set, the second permission screen if the app is not an enabled
 * notification listener, and otherwise the settings screen. Each branch starts its activity with
 * the slide animations and finishes the splash. PermissionClickListener repeats this route when no
 * ad is loaded, so both must change together.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.PermissionScreen1;
import com.velnelia.pistollockscreen.PermissionScreen2;
import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.Splash;

public final class AdDismissCallback extends FullScreenContentCallback {
	@Override
	public final void onAdDismissedFullScreenContent() {
		// Called when fullscreen content is dismissed.
		Log.d("TAG", "The ad was dismissed.");
		Splash activity = loadCallback.activity;
		// Clearing the ad makes a later next-button click in PermissionClickListener navigate
		// directly instead of showing this ad again.
		activity.interstitialAd = null;
		if ((!activity.prefs.getBoolean("_first_Perm1", false)) && activity.checkOverlayPermission()) {
			activity.startActivity(new Intent(activity.getApplicationContext(), PermissionScreen1.class));
			activity.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
			activity.finish();
			return;
		}
		if (activity.prefs.getBoolean("second_Perm2", false)) {
			activity.startActivity(new Intent(activity.getApplicationContext(), LockSettingPreference.class));
			activity.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
			activity.finish();
			return;
		}
		// ask for notification access unless this app is already an enabled listener
		String listeners = Settings.Secure.getString(activity.getContentResolver(), "enabled_notification_listeners");
		// A null setting counts as not enabled. The test is a plain substring match on the package
		// name.
		if (listeners == null || !listeners.contains(activity.getPackageName())) {
			activity.startActivity(new Intent(activity.getApplicationContext(), PermissionScreen2.class));
			activity.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
			activity.finish();
			return;
		}
		activity.startActivity(new Intent(activity.getApplicationContext(), LockSettingPreference.class));
		activity.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
		activity.finish();
	}

	@Override
	public final void onAdFailedToShowFullScreenContent() {
		// Called when fullscreen content failed to show.
		loadCallback.activity.interstitialAd = null;
		Log.d("TAG", "The ad failed to show.");
	}

	@Override
	public final void onAdShowedFullScreenContent() {
		// Called when fullscreen content is shown.
		loadCallback.activity.interstitialAd = null;
		Log.d("TAG", "The ad was shown.");
	}

	public final AdLoadCallback loadCallback;
	public AdDismissCallback(AdLoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}
}

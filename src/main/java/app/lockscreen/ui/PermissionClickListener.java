/*
 * Kind 0 shows the settings activity's popup if it is gone. Any other kind handles the splash
 * screen's next button. When an ad is loaded, the button only shows the ad, and AdDismissCallback
 * navigates after the ad closes. Otherwise the button runs the same route itself: the first
 * permission screen, then the settings screen if second_Perm2 is set, then the second permission
 * screen, and the settings screen last.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.PermissionScreen1;
import com.velnelia.pistollockscreen.PermissionScreen2;
import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.Splash;

import androidx.appcompat.app.AppCompatActivity;

public final class PermissionClickListener implements View.OnClickListener {
	public final AppCompatActivity target;
	public final int kind;

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0:
				LockSettingPreference activity = ((LockSettingPreference)target);
				if (activity.popupLayout.getVisibility() == View.GONE) {
					activity.popupLayout.setVisibility(View.VISIBLE);
				}
				break;
			default:
				Splash activity2 = ((Splash)target);
				// AdLoadCallback and AdDismissCallback set and clear this field, so a non-null
				// value means a loaded ad that has not yet been shown.
				if (activity2.interstitialAd != null) {
					activity2.interstitialAd.show(activity2);
				} else {
					// Both conditions are needed: the first permission screen appears only while
					// its flag is unset and checkOverlayPermission returns true.
					if ((!activity2.prefs.getBoolean("_first_Perm1", false)) && activity2.checkOverlayPermission()) {
						activity2.startActivity(new Intent(activity2.getApplicationContext(), PermissionScreen1.class));
						activity2.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
						activity2.finish();
						// The break leaves the switch, so it ends the click right after the splash
						// finishes, much as a return would.
						break;
					}
					if (activity2.prefs.getBoolean("second_Perm2", false)) {
						activity2.startActivity(new Intent(activity2.getApplicationContext(), LockSettingPreference.class));
						activity2.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
						activity2.finish();
						break;
					}
					// ask for notification access unless this app is already an enabled listener
					String listeners = Settings.Secure.getString(activity2.getContentResolver(),
							"enabled_notification_listeners");
					// A missing setting is treated as not enabled, and the test is a substring
					// match on the package name.
					if (listeners == null || !listeners.contains(activity2.getPackageName())) {
						activity2.startActivity(new Intent(activity2.getApplicationContext(), PermissionScreen2.class));
						activity2.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
						activity2.finish();
						break;
					}
					// All earlier checks passed, so the settings screen is opened as the default.
					activity2.startActivity(new Intent(activity2.getApplicationContext(), LockSettingPreference.class));
					activity2.overridePendingTransition(R.anim.screen_slide_in, R.anim.screen_slide_out);
					activity2.finish();
				}
		}
	}

	public PermissionClickListener(AppCompatActivity target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}

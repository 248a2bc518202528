/*
 * Handles two click kinds. Kind 0, on the settings activity, hides the popup and opens the system
 * battery-optimization settings through settingsLauncher. Any other kind counts a press and
 * reports key 4 to the PIN view.
 */
package app.lockscreen.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;

import app.pinlock.PinEntryView;

public final class BatteryOptimizationClickListener implements View.OnClickListener {
	public final KeyEvent.Callback target;
	public final int kind;

	@Override
	public void onClick(View view) {
		switch (kind) {
			case 0:
				LockSettingPreference activity = ((LockSettingPreference)target);
				if (activity.popupLayout.getVisibility() == View.VISIBLE) {
					activity.popupLayout.setVisibility(View.GONE);
				}
				// Clearing this flag makes LockResultHandler skip onSettingsReturned when this
				// settings screen returns.
				activity.resumeAfterResult = false;
				// The intent action exists only from API 23. Below that the click only hides the
				// popup.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					try {
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
						intent.setData(Uri.parse("package:" + activity.getPackageName()));
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						// If no activity matches this request, the catch sends the same action
						// again without the data.
						activity.settingsLauncher.launch(intent);
					} catch (ActivityNotFoundException e) {
						// retry without the package data
						Intent intent = new Intent();
						intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
						activity.settingsLauncher.launch(intent);
					}
				}
				break;
			default:
				PinEntryView pinView = (PinEntryView) target;
				pinView.digitCount++;
				pinView.handleKey(4);
				break;
		}
	}

	public BatteryOptimizationClickListener(KeyEvent.Callback target, int kind) {
		this.target = target;
		this.kind = kind;
	}
}

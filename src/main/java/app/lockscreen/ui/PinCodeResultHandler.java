/*
 * Handles the result of the PIN setup screen. Any result other than RESULT_OK only shows a toast.
 * On OK, if the PinCodeLockScreen preference is still false, it enables PIN lock, turns off the
 * plain lock screen, enables unlocking, updates both icons and starts LockScreenService. If the
 * preference is already true, only a toast reports the change.
 */
package app.lockscreen.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.service.LockScreenService;

import androidx.core.content.ContextCompat;

public final class PinCodeResultHandler implements ActivityResultCallback<ActivityResult> {
	public final LockSettingPreference activity;

	public PinCodeResultHandler(LockSettingPreference activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		if (result.getResultCode() != Activity.RESULT_OK) {
			Toast.makeText(activity.getApplicationContext(), "No Pin Selected.", Toast.LENGTH_LONG).show();
			return;
		}

		// The key is read straight from the default shared preferences and decides between first
		// activation and a change of PIN.
		boolean isDefaultPinEnabled = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("PinCodeLockScreen", false);
		if (!isDefaultPinEnabled) {
			LockPreferences.setPinCodeEnabled(activity, Boolean.TRUE);
			activity.pinCodeIcon.setImageResource(R.drawable.on);
			// Enabling PIN lock switches the plain lock screen off, so the two modes are not left
			// on together.
			if (LockPreferences.isLockScreenOn(activity)) {
				LockPreferences.setLockScreenOn(activity, Boolean.FALSE);
				activity.lockIcon.setImageResource(R.drawable.of);
			}
			LockPreferences.setUnlockScreenEnabled(activity, Boolean.TRUE);
			Intent serviceIntent = new Intent(activity, LockScreenService.class);
			// From API 26 the system restricts background service starts, so the foreground
			// variant is used there. The service must then call startForeground soon after it
			// starts.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				ContextCompat.startForegroundService(activity, serviceIntent);
			} else {
				activity.startService(serviceIntent);
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "You Pin Code Changed Now..", Toast.LENGTH_LONG).show();
		}
	}
}

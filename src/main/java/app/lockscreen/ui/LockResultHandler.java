/*
 * Receives an activity result and calls onSettingsReturned only when the activity's
 * resumeAfterResult flag is set. The result code and data are ignored.
 * BatteryOptimizationClickListener clears the flag before its launch.
 */
package app.lockscreen.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.velnelia.pistollockscreen.LockSettingPreference;

public final class LockResultHandler implements ActivityResultCallback<ActivityResult> {
	public final LockSettingPreference activity;

	public LockResultHandler(LockSettingPreference activity) {
		this.activity = activity;
	}

	@Override
	public void onActivityResult(ActivityResult result) {
		if (activity.resumeAfterResult) {
			activity.onSettingsReturned();
		}
	}
}

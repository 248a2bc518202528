package app.lockscreen.ui;

import com.velnelia.pistollockscreen.LockSettingPreference;

public final class LockResultHandler implements androidx.activity.result.b_2 {
	public final LockSettingPreference activity;

	public LockResultHandler(LockSettingPreference activity) {
		this.activity = activity;
	}

	@Override
	public void a(Object result) {
		final LockSettingPreference activity = this.activity;
		final androidx.activity.result.a_2 result2 =
				(androidx.activity.result.a_2) result;
		// The flag is cleared before battery settings are opened, so returning from there does
		// nothing.
		if (activity.resumeAfterResult) {
			activity.onSettingsReturned();
		}
	}
}

/*
 * Flips the lock-screen setting on each click, using the stored LockScreen1 flag as the current
 * state. Turning it on also stores the unlock flag as true, clears the PIN code flag, updates both
 * icons and starts LockScreenService. Turning it off clears both flags, resets the lock icon and
 * stops the service.
 */
package app.lockscreen.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.R;
import com.velnelia.pistollockscreen.service.LockScreenService;

import androidx.core.content.ContextCompat;

public final class LockToggleListener
implements android.view.View.OnClickListener {

    public final LockSettingPreference settings;

    public LockToggleListener(final LockSettingPreference settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        if (!LockPreferences.isLockScreenOn(settings)) {

            LockPreferences.setLockScreenOn(settings, Boolean.TRUE);
            settings.lockIcon.setImageResource(R.drawable.on);
            //disable pincode
            LockPreferences.setPinCodeEnabled(settings, Boolean.FALSE);
            settings.pinCodeIcon.setImageResource(R.drawable.of);

            LockPreferences.setUnlockScreenEnabled(settings, Boolean.TRUE);
            Intent intent = new Intent(settings, LockScreenService.class);
            // From Android 8.0 (API 26) background service starts are restricted, so
            // startForegroundService is used; the started service must then call startForeground
            // within a few seconds.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(settings, intent);
            } else {
                settings.startService(intent);
            }
        } else {
            LockPreferences.setLockScreenOn(settings, Boolean.FALSE);
            settings.lockIcon.setImageResource(R.drawable.of);
            LockPreferences.setUnlockScreenEnabled(settings, Boolean.FALSE);
            Intent intent = new Intent(settings, LockScreenService.class);
            settings.stopService(intent);
        }
    }
}

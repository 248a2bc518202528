/*
 * Flips the _Sound preference on each click and shows the matching on or off icon, reading the
 * current value through LockPreferences.isSoundOn. Because that read defaults to true, the first
 * click on a fresh install stores false.
 */
package app.lockscreen.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.velnelia.pistollockscreen.LockSettingPreference;
import com.velnelia.pistollockscreen.R;

public final class SoundToggleListener
implements android.view.View.OnClickListener {

    public final LockSettingPreference settings;

    public SoundToggleListener(final LockSettingPreference settings) {
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        if (!LockPreferences.isSoundOn(settings)) {
            // The key written here must match the one LockPreferences.isSoundOn reads, since that
            // class has no setter for it.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();

            editor.putBoolean("_Sound", true);
            editor.apply();
            settings.soundIcon.setImageResource(R.drawable.on);

        } else {

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(settings).edit();

            editor.putBoolean("_Sound", false);
            editor.apply();
            settings.soundIcon.setImageResource(R.drawable.of);
        }
    }
}
